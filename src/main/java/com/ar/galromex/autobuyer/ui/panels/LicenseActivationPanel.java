/*
 * Builds a Swing panel that collects an email and a license key and activates the application when
 * both are accepted. The constructor lays out a description column on the left and an input column
 * with a Register button on the right. Pressing Register first checks the format of both inputs,
 * then validates the pair with LicenseKeyChecker. On success it saves the pair and switches the
 * screen to GeneralWorkPanel; a failure at either stage shows an error dialog instead.
 * paintComponent fills the background with a vertical gradient.
 */
package com.ar.galromex.autobuyer.ui.panels;

import com.ar.galromex.autobuyer.Autobuyer;
import com.ar.galromex.autobuyer.constants.Resources;
import com.ar.galromex.autobuyer.security.LicenseKeyChecker;
import com.ar.galromex.autobuyer.ui.utils.DialogMessageUtil;
import com.ar.galromex.autobuyer.ui.utils.VerificationUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class LicenseActivationPanel extends JPanel{
	
	private static final long serialVersionUID = 1L;
	/**
	 * Kept as fields so the Register listener reads whatever text is in them when the button is
	 * clicked.
	 */
	private JTextField licenseKeyField;
	private JTextField emailField;

	public LicenseActivationPanel(){
		// The 40-pixel top inset pushes the fixed 800x530 content down from the panel edge.
		setBorder(BorderFactory.createEmptyBorder(40, 10, 10, 10));
		
		JPanel activationtPanel = new JPanel(new BorderLayout());
		activationtPanel.setPreferredSize(new Dimension(800, 530));
		
		JPanel leftPanel = new JPanel(new BorderLayout());
		leftPanel.setBackground(Resources.BACK_GROUND);
		leftPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.BLACK));
		
		Label label = new Label("Activation: ");
		label.setForeground(new Color(12, 132, 201));
		label.setFont(new Font("Arial", Font.BOLD, 14));
		
		JTextArea description = new JTextArea("\n FUTMillionaire Autobuyer  \n"
				+ " needs activation license.\n\n Please use your license \n "
				+ "together with registered\n EA email to activate it.");
		
		description.setFont(new Font("Arial", Font.BOLD, 12));
		description.setEditable(false);
		description.setPreferredSize(new Dimension(200, 300));
		description.setLineWrap(true);
		description.setBackground(Resources.BACK_GROUND);
		
		leftPanel.add(label, BorderLayout.NORTH);
		leftPanel.add(description, BorderLayout.CENTER);
		
		JPanel inputPanel = new JPanel(new BorderLayout());
		inputPanel.setBackground(Resources.BACK_GROUND);
		inputPanel.setBorder(BorderFactory.createEmptyBorder(30, 10, 10, 10));
		
		JPanel fieldPanel = new JPanel();
		fieldPanel.setBackground(Resources.BACK_GROUND);
		// Two rows by two columns: each row pairs a caption label with its text field, and the
		// 30-pixel vertical gap separates the rows.
		GridLayout layout = new GridLayout(2, 2);
		layout.setVgap(30);
		fieldPanel.setLayout(layout);
		fieldPanel.add(new Label("EA email"));
		emailField = new JTextField();
		fieldPanel.add(emailField);
		fieldPanel.add(new Label("License key"));
		licenseKeyField = new JTextField();
		fieldPanel.add(licenseKeyField);
		
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.setBackground(Resources.BACK_GROUND);
		JButton registerButton = new JButton("Register");
		registerButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// The format checks receive the raw text, while the later calls trim it. Because
				// of short-circuit evaluation, the email is only checked if the key passes.
				if (VerificationUtil.verifyLicenseKey(licenseKeyField.getText())
						&& VerificationUtil.verifyEmail(emailField.getText())) {
						if (LicenseKeyChecker.checkLicenseKey(licenseKeyField.getText().trim(), emailField.getText().trim())) {
							// Saving happens only after the checker accepts the key and email
							// pair, so a rejected pair is never stored.
							LicenseKeyChecker.saveLicense(licenseKeyField.getText().trim(), emailField.getText().trim());
							
							// Replaces this panel on the shared screen, so activation leads
							// directly into the work view.
							Autobuyer.screen.showOnScreen(new GeneralWorkPanel());
						}else{
							DialogMessageUtil.showErrorMessage("License not valid or expired!");
						}
					}else{
						DialogMessageUtil.showErrorMessage("You have error in some input field!");
					}
			}
		});
		buttonPanel.add(registerButton);
		
		inputPanel.add(buttonPanel, BorderLayout.CENTER);
		inputPanel.add(fieldPanel, BorderLayout.NORTH);
		
		activationtPanel.add(leftPanel, BorderLayout.WEST);
		activationtPanel.add(inputPanel, BorderLayout.CENTER);
		
		add(activationtPanel);
	}
	
	@Override
    protected void paintComponent(Graphics g)
    {
        // The superclass paints first, and the gradient then covers the whole area. Child panels
        // with their own backgrounds paint over it afterwards.
        super.paintComponent(g);
        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // The gradient runs from gray at y=0 to white at y=getHeight(). It is rebuilt on every
        // paint, so it stretches to the current size after a resize.
        GradientPaint gp = new GradientPaint(0, 0, Color.gray, 0, getHeight(),
                Color.white);
        g2d.setPaint(gp);
        g2d.fillRect(0, 0, getWidth(), getHeight());

    }

}
