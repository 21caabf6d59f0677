/*
 * Builds the add/edit form for training search entries, which carry only a level, items per page,
 * and buy and sell prices. The button runs createTrainingSearchItem. On success that method has
 * either appended a new TrainingSearchItem to the session's search list or saved an entry loaded
 * by selectMode, and the parent list is then refreshed. selectItem decides which of those two
 * modes the form is in.
 */
package com.ar.galromex.autobuyer.ui.panels.items;

import com.ar.galromex.autobuyer.connection.SessionManager;
import com.ar.galromex.autobuyer.constants.Resources;
import com.ar.galromex.autobuyer.constants.SearchFields;
import com.ar.galromex.autobuyer.entity.parameters.TrainingSearchItem;
import com.ar.galromex.autobuyer.ui.panels.IInventoryPanel;
import com.ar.galromex.autobuyer.ui.utils.DialogMessageUtil;
import com.ar.galromex.autobuyer.ui.utils.VerificationUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TrainingOptionPanel extends JPanel {
	
	private static final long serialVersionUID = 1L;
	
	private JComboBox<SearchFields.Level> levelField;
	private JTextField buyPriceField;
	private JTextField sellPriceField;
	private JTextField pageResultSize;

	private TrainingSearchItem selectItem = null;

	private JButton addTrainingButton;

	public TrainingOptionPanel(IInventoryPanel parent) {
		setBackground(Resources.BACK_GROUND);
		setLayout(new BorderLayout());
		
		JPanel centerPanel = new JPanel();
		centerPanel.setBackground(Resources.BACK_GROUND);
		// The eight components below fill the two-by-four grid exactly, row by row.
		GridLayout layout = new GridLayout(2, 4);
		layout.setVgap(20);
		layout.setHgap(10);
		centerPanel.setLayout(layout);
		
		centerPanel.add(new JLabel("Level: "));
		centerPanel.add(levelField = new JComboBox<SearchFields.Level>(SearchFields.Level.values()));
		// The label range and the default 16 are literals, matched by the 12 to 16 check and by
		// clearAllFields.
		centerPanel.add(new JLabel("Page result: 12-16"));
		centerPanel.add(pageResultSize = new JTextField("16"));
		centerPanel.add(new JLabel("Buy Price (>=200): "));
		centerPanel.add(buyPriceField = new JTextField("200"));
		centerPanel.add(new JLabel("Sell Price: "));
		centerPanel.add(sellPriceField = new JTextField("250"));
		
		JPanel bottom = new JPanel(new FlowLayout(FlowLayout.LEFT));
		bottom.setBackground(Resources.BACK_GROUND);
		addTrainingButton = new JButton("Add");
		addTrainingButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// The refresh runs only when the item was stored; a failure has already shown a
				// warning.
				if (createTrainingSearchItem()) {
					parent.refreshSearchItemList();
				}
			}
		});
		bottom.add(addTrainingButton);
		
		add(centerPanel, BorderLayout.NORTH);
		add(bottom, BorderLayout.CENTER);
		
	}

	/**
	 * Returns false at the first failed check, leaving the form and session list untouched. Prices
	 * are stored after passing through getCorrectPrice, while page size is kept as the validated
	 * text.
	 */
	private boolean createTrainingSearchItem() {
		if (levelField.getSelectedItem() == null || !VerificationUtil.verifyNumberField(buyPriceField.getText()) ||
				!VerificationUtil.verifyNumberField(sellPriceField.getText()) || 
				!VerificationUtil.verifyNumberByRange(pageResultSize.getText(), 12, 16)) {
			DialogMessageUtil.showWarningMessage("Some of field is empty or has wrong value!");
			return false;
		}
		if (!VerificationUtil.verifyPrices(buyPriceField.getText(), sellPriceField.getText())) {
			DialogMessageUtil.showWarningMessage("Prices are wrong!");
			return false;
		}
		
		TrainingSearchItem item = selectItem != null ? selectItem : new TrainingSearchItem();
		item.setLevel(((SearchFields.Level)levelField.getSelectedItem()).getValue());
		item.setBuyPrice(VerificationUtil.getCorrectPrice(buyPriceField.getText()));
		item.setSellPrice(VerificationUtil.getCorrectPrice(sellPriceField.getText()));
		item.setMaxPageResult(pageResultSize.getText());
		
		// A new item is appended. An edited one was changed in place, so the existing list is
		// saved and the form returns to add mode before clearAllFields restores the defaults.
		if (selectItem == null) {
			SessionManager.INSTANCE().addToSearchParameterList(item);
		} else {
			SessionManager.INSTANCE().saveExistSearchParameterList();
			addMode();
		}		
		
		clearAllFields();
		
		return true;
	}

	public void clearAllFields() {
		levelField.setSelectedIndex(0);
		buyPriceField.setText("200");
		sellPriceField.setText("250");
		pageResultSize.setText("16");
	}
	
	/**
	 * Loads sp and turns the button into Save; a level with no matching enum value leaves the
	 * combo on its previous choice.
	 */
	public void selectMode(TrainingSearchItem sp) {
		selectItem = sp;
		addTrainingButton.setText("Save");
		for(SearchFields.Level l : SearchFields.Level.values()) {
			if (l.getValue().equals(sp.getLevel())) {
				levelField.setSelectedItem(l);
				break;
			}
		}
		
		buyPriceField.setText(sp.getBuyPrice());
		sellPriceField.setText(sp.getSellPrice());
		pageResultSize.setText(sp.getMaxPageResult());
	}
	
	public void addMode() {
		selectItem = null;
		addTrainingButton.setText("Add");
	}

	/**
	 * True only for the same object passed to selectMode since the last addMode or successful
	 * save.
	 */
	public boolean isSelected(TrainingSearchItem sp) {
		if (selectItem == sp) {
			return true;
		} else {
			return false;
		}
	}

}
