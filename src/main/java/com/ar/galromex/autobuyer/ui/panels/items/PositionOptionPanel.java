/*
 * Builds the add/edit form for position search entries: level, position style, items per page, and
 * buy and sell prices. Pressing the button runs createPositionSearchItem, which validates the
 * input. It then either fills a new PositionSearchItem and appends it to the session's search
 * list, or saves the changes made in place to the entry chosen with selectMode. Finally it resets
 * the form, and the parent refreshes its list.
 */
package com.ar.galromex.autobuyer.ui.panels.items;

import com.ar.galromex.autobuyer.connection.SessionManager;
import com.ar.galromex.autobuyer.constants.Resources;
import com.ar.galromex.autobuyer.constants.SearchFields;
import com.ar.galromex.autobuyer.entity.parameters.PositionSearchItem;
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

public class PositionOptionPanel extends JPanel {
	
	private static final long serialVersionUID = 1L;
	
	private JComboBox<SearchFields.Level> levelField;
	private JTextField buyPriceField;
	private JTextField sellPriceField;
	private JComboBox<SearchFields.PositionStyle> positionField;
	private JTextField pageResultSize;

	/**
	 * Entry being edited, or null in add mode; it decides both whether the button reads Add or
	 * Save and whether a save creates a new item.
	 */
	private PositionSearchItem selectItem = null;

	private JButton addPositionButton;

	public PositionOptionPanel(IInventoryPanel parent) {
		setBackground(Resources.BACK_GROUND);
		setLayout(new BorderLayout());
		
		JPanel centerPanel = new JPanel();
		centerPanel.setBackground(Resources.BACK_GROUND);
		// Nine components are added with two rows requested, so GridLayout derives the column
		// count as (9 + 2 - 1) / 2 = 5, giving two rows of five; the four given here is ignored.
		GridLayout layout = new GridLayout(2, 4);
		layout.setVgap(20);
		layout.setHgap(10);
		centerPanel.setLayout(layout);
		
		centerPanel.add(new JLabel("Level: "));
		centerPanel.add(levelField = new JComboBox<SearchFields.Level>(SearchFields.Level.values()));
		// The position-style combo sits right after the level combo without a label of its own.
		centerPanel.add(positionField = new JComboBox<SearchFields.PositionStyle>(SearchFields.PositionStyle.values()));
		// The 12-16 range and the default 16 here are literals and must stay in step with the
		// check in createPositionSearchItem and with clearAllFields.
		centerPanel.add(new JLabel("Page result: 12-16"));
		centerPanel.add(pageResultSize = new JTextField("16"));
		centerPanel.add(new JLabel("Buy Price (>=200): "));
		centerPanel.add(buyPriceField = new JTextField("200"));
		centerPanel.add(new JLabel("Sell Price: "));
		centerPanel.add(sellPriceField = new JTextField("250"));
		
		JPanel bottom = new JPanel(new FlowLayout(FlowLayout.LEFT));
		bottom.setBackground(Resources.BACK_GROUND);
		addPositionButton = new JButton("Add");
		addPositionButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				if (createPositionSearchItem()) {
					parent.refreshSearchItemList();
				}
			}
		});
		bottom.add(addPositionButton);
		
		add(centerPanel, BorderLayout.NORTH);
		add(bottom, BorderLayout.CENTER);
		
	}

	/**
	 * Checks run in order: level selected, both prices numeric, page size within 12 to 16, then
	 * verifyPrices on the pair. The first failure shows a warning and returns false without
	 * touching the session list.
	 */
	private boolean createPositionSearchItem() {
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
		
		// Reusing selectItem edits the chosen entry in place, so the edit branch below only has to
		// persist the existing list.
		PositionSearchItem item = selectItem != null ? selectItem : new PositionSearchItem();
		item.setLevel(((SearchFields.Level)levelField.getSelectedItem()).getValue());
		item.setPositionStyle(((SearchFields.PositionStyle)positionField.getSelectedItem()).getValue());
		item.setBuyPrice(VerificationUtil.getCorrectPrice(buyPriceField.getText()));
		item.setSellPrice(VerificationUtil.getCorrectPrice(sellPriceField.getText()));
		item.setMaxPageResult(pageResultSize.getText());
		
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
		positionField.setSelectedIndex(0);
		buyPriceField.setText("200");
		sellPriceField.setText("250");
		pageResultSize.setText("16");
	}
	
	/**
	 * Each combo is matched by comparing each enum value with the stored string; when nothing
	 * matches, the previous selection remains. There is no profit preview to refresh here.
	 */
	public void selectMode(PositionSearchItem sp) {
		selectItem = sp;
		addPositionButton.setText("Save");
		for(SearchFields.Level l : SearchFields.Level.values()) {
			if (l.getValue().equals(sp.getLevel())) {
				levelField.setSelectedItem(l);
				break;
			}
		}
		for(SearchFields.PositionStyle position : SearchFields.PositionStyle.values()) {
			if (position.getValue().equals(sp.getPositionStyle())) {
				positionField.setSelectedItem(position);
				break;
			}
		}
		buyPriceField.setText(sp.getBuyPrice());
		sellPriceField.setText(sp.getSellPrice());
		pageResultSize.setText(sp.getMaxPageResult());
	}
	
	public void addMode() {
		selectItem = null;
		addPositionButton.setText("Add");
	}

	/**
	 * Reference comparison, so only the very object passed to selectMode counts.
	 */
	public boolean isSelected(PositionSearchItem sp) {
		if (selectItem == sp) {
			return true;
		} else {
			return false;
		}
	}

}
