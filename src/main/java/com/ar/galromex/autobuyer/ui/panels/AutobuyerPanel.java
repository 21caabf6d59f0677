/*
 * Swing panel that starts and stops the autobuyer and shows its progress. The constructor
 * registers a listener with the AutobuyerProcessor singleton, then builds a status header, a log
 * area, a grid of counters and a Start/Stop button. Clicks only disable the button and ask the
 * processor to start or stop. The listener callbacks relabel and re-enable it, so the button
 * follows processor events. Logout while running first stops the processor and sets
 * makeLogoutWhenStopped, which autobuyerStopComplete consumes by calling the subclass's
 * logoutAction.
 */
package com.ar.galromex.autobuyer.ui.panels;

import com.ar.galromex.autobuyer.constants.Resources;
import com.ar.galromex.autobuyer.entity.ItemData;
import com.ar.galromex.autobuyer.processor.AutobuyerProcessor;
import com.ar.galromex.autobuyer.processor.IAutobuyerProcessorListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public abstract class AutobuyerPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Disabled on every click; only the start operation, reconected or autobuyerStopComplete
	 * callbacks enable it again.
	 */
	private JButton startBot;

	private JTextArea logField;
	private JLabel applciationStatusLabel;

	private JLabel currentActionLabel;
	private JLabel currentBalanceLebel;
	private JLabel currentBoughtItemLabel;
	private JLabel currentSoldItemLabel;
	private JLabel currentAuctionSizeLabel;

	/**
	 * Set when Logout is pressed while the processor works, and cleared by autobuyerStopComplete
	 * or clearData.
	 */
	private boolean makeLogoutWhenStopped = false;

	public AutobuyerPanel() {
		// Registered before the labels exist; the anonymous listener reads the fields only when a
		// callback runs.
		AutobuyerProcessor.INSTANCE().addListener(getListener());

		setBackground(Resources.BACK_GROUND);
		setLayout(new BorderLayout());

		JPanel top = new JPanel(new BorderLayout());

		JPanel controllPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		controllPanel.setPreferredSize(new Dimension(100, 0));
		controllPanel.setBackground(Resources.BACK_GROUND);
		top.setBackground(Resources.BACK_GROUND);

		JButton logout = new JButton("Logout");
		logout.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// A running processor is stopped first, and the logout is deferred until
				// autobuyerStopComplete reports the stop.
				if (AutobuyerProcessor.INSTANCE().isWork()) {
					AutobuyerProcessor.INSTANCE().stopAutobuyer();
					startBot.setEnabled(false);
					makeLogoutWhenStopped = true;
				} else {
					logoutAction();
				}
			}
		});
		controllPanel.add(logout);

		JPanel infoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		infoPanel.setBackground(Resources.BACK_GROUND);
		applciationStatusLabel = new JLabel("Application stopped");
		applciationStatusLabel.setForeground(Color.RED);
		applciationStatusLabel.setFont(new Font("Arial", Font.PLAIN, 20));
		infoPanel.add(applciationStatusLabel);

		top.add(controllPanel, BorderLayout.EAST);
		top.add(infoPanel, BorderLayout.WEST);

		JPanel center = new JPanel(new BorderLayout());
		center.setBackground(Resources.BACK_GROUND);
		logField = new JTextArea();
		logField.setEditable(false);

		// Five rows of caption and value pairs, and clearData resets every value label.
		JPanel statusPanel = new JPanel(new GridLayout(5, 2));
		statusPanel.setBackground(Resources.BACK_GROUND);

		statusPanel.add(new JLabel("Current action: "));
		statusPanel.add(currentActionLabel = new JLabel("Stopped"));

		statusPanel.add(new JLabel("Balance: "));
		statusPanel.add(currentBalanceLebel = new JLabel("0"));

		statusPanel.add(new JLabel("Bought items: "));
		statusPanel.add(currentBoughtItemLabel = new JLabel("0"));

		statusPanel.add(new JLabel("Listed items: "));
		statusPanel.add(currentAuctionSizeLabel = new JLabel("0"));

		statusPanel.add(new JLabel("Sold items: "));
		statusPanel.add(currentSoldItemLabel = new JLabel("0"));

		JScrollPane centerScrollPanel = new JScrollPane(logField);
		centerScrollPanel.setPreferredSize(new Dimension(0, 300));
		centerScrollPanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		centerScrollPanel.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		center.add(centerScrollPanel, BorderLayout.NORTH);
		center.add(statusPanel, BorderLayout.CENTER);

		JPanel bottom = new JPanel();
		bottom.setBackground(Resources.BACK_GROUND);
		startBot = new JButton("Start");
		startBot.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Both branches disable the button, which blocks repeated clicks while the
				// processor changes state.
				if (AutobuyerProcessor.INSTANCE().isWork()) {
					startBot.setEnabled(false);
					AutobuyerProcessor.INSTANCE().stopAutobuyer();
				} else {
					startBot.setEnabled(false);
					AutobuyerProcessor.INSTANCE().startAutobuyer();
				}
			}
		});
		bottom.add(startBot);

		add(top, BorderLayout.NORTH);
		add(center, BorderLayout.CENTER);
		add(startBot, BorderLayout.SOUTH);
	}

	/**
	 * Runs directly when Logout is pressed while idle, or later from autobuyerStopComplete after a
	 * stop.
	 */
	public abstract void logoutAction();

	public IAutobuyerProcessorListener getListener() {
		IAutobuyerProcessorListener listener = new IAutobuyerProcessorListener() {

			@Override
			public void autobuyerStopped() {
				// Prints to stderr and changes no component; the button is reset in
				// autobuyerStopComplete.
				System.err.println("Your coins value <= allowed limit!");
			}

			@Override
			public void itemSold(ItemData id) {
				// The count lives only in the label text: "3" is parsed and written back as "4".
				// The label therefore has to hold an integer, and the constructor and clearData
				// set it to "0".
				Integer i = Integer.parseInt(currentSoldItemLabel.getText());
				i = i + 1;
				currentSoldItemLabel.setText(i + "");
			}

			@Override
			public void itemBought(ItemData id) {
				Integer i = Integer.parseInt(currentBoughtItemLabel.getText());
				i = i + 1;
				currentBoughtItemLabel.setText(i + "");
			}

			@Override
			public void updateBalance(double balance) {
				// The cast truncates toward zero, so 1234.9 shows as 1234.
				currentBalanceLebel.setText(String.valueOf((int) balance)); 
			}

			@Override
			public void addLogMessage(String logMsg) {
				// The message is prepended, so the newest line is on top, and the whole text is
				// rebuilt on each call.
				StringBuilder log = new StringBuilder(logField.getText());
				log.insert(0, logMsg + "\n");
				logField.setText(log.toString());
			}

			@Override
			public void currentOperation(Operation operation) {
				// Only start, stopped, reconnect and reconected change colours or the button.
				// reconnect disables the button until reconected arrives, and every operation
				// still sets the action label below.
				if (operation.equals(Operation.start)) {
					applciationStatusLabel.setText("Application work");
					applciationStatusLabel.setForeground(Color.BLACK);
					startBot.setText("Stop");
					startBot.setEnabled(true);
				} else if (operation.equals(Operation.stopped)) {
					applciationStatusLabel.setText("Application stopped");
					applciationStatusLabel.setForeground(Color.RED);
				} else if (operation.equals(Operation.reconnect)) {
					currentActionLabel.setForeground(Color.RED);
					startBot.setEnabled(false);
				} else if (operation.equals(Operation.reconected)) {
					currentActionLabel.setForeground(Color.BLACK);
					startBot.setEnabled(true);
				}
				currentActionLabel.setText(operation.getValue());
			}

			@Override
			public void autobuyerStopComplete() {
				// Logout runs before the button reset, and clearing the flag keeps later stops
				// from logging out.
				if (makeLogoutWhenStopped) {
					logoutAction();
					makeLogoutWhenStopped = false;
				}
				startBot.setText("Start");
				startBot.setEnabled(true);

			}

			@Override
			public void refreshAuctionCount(int size) {
				currentAuctionSizeLabel.setText(String.valueOf(size)); 
			}
		};
		return listener;
	}
	
	/**
	 * Restores the initial texts, empties the log and drops a pending deferred logout.
	 */
	public void clearData() {
		startBot.setText("Start");
		startBot.setEnabled(true);
		logField.setText("");
		applciationStatusLabel.setText("Application stopped");
		
		currentActionLabel.setText("Stopped");
		currentBalanceLebel.setText("0");
		currentBoughtItemLabel.setText("0");
		currentSoldItemLabel.setText("0");
		currentAuctionSizeLabel.setText("0");
		
		makeLogoutWhenStopped = false;
	}

}
