/*
 * Swing form for creating or editing a fitness search item: a card name chosen from
 * FitnessCardType, a level, prices, a page-result size and a count of pages searched. selectItem
 * holds the mode. While it is null, the button adds a new item to the SessionManager list. After
 * selectMode it updates that item in place and saves the existing list. Any successful store
 * resets the form and tells the parent IInventoryPanel to refresh. A failed validation shows a
 * warning and returns false.
 */
package com.ar.galromex.autobuyer.ui.panels.items;

import com.ar.galromex.autobuyer.connection.SessionManager;
import com.ar.galromex.autobuyer.constants.Resources;
import com.ar.galromex.autobuyer.constants.SearchFields;
import com.ar.galromex.autobuyer.constants.SearchFields.FitnessCardType;
import com.ar.galromex.autobuyer.constants.SearchFields.Level;
import com.ar.galromex.autobuyer.entity.parameters.FitnessSearchItem;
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

public class FitnessOptionPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private JComboBox<FitnessCardType> nameField;
	private JComboBox<SearchFields.Level> levelField;
	private JTextField buyPriceField;
	private JTextField sellPriceField;
	private JTextField pageResultSize;
	private JTextField pageCount;
	/**
	 * Item being edited, or null in add mode; edits are applied to this same object.
	 */
	private FitnessSearchItem selectItem = null;
	private JButton addFitnessButton;
	
	
	public FitnessOptionPanel(final IInventoryPanel parent) {
		
		this.setBackground(Resources.BACK_GROUND);
		this.setLayout(new BorderLayout());
		
		JPanel centerPanel = new JPanel();
		centerPanel.setBackground(Resources.BACK_GROUND);
		// Twelve components fill the three rows of four cells exactly, in label and field pairs.
		GridLayout layout = new GridLayout(3, 4);
		layout.setVgap(20);
		layout.setHgap(10);
		centerPanel.setLayout(layout);
		centerPanel.add(new JLabel("Name: "));
		nameField = new JComboBox<FitnessCardType>(FitnessCardType.values());	
		nameField.setSelectedIndex(0);
		centerPanel.add(nameField);
		centerPanel.add(new JLabel("Level: "));
		levelField = new JComboBox<SearchFields.Level>(Level.values());
		levelField.setSelectedIndex(0);
		centerPanel.add(levelField);
		centerPanel.add(new JLabel("Buy Price (>=200): "));
		buyPriceField = new JTextField("200");		
		centerPanel.add(buyPriceField);
		centerPanel.add(new JLabel("Sell Price: "));
		sellPriceField = new JTextField("250");
		centerPanel.add(sellPriceField);		
		centerPanel.add(new JLabel("Page result: 12-16"));
		pageResultSize = new JTextField("16");
		centerPanel.add(pageResultSize);
		centerPanel.add(new JLabel("Pages searched: 1-16"));
		// Defaults here (200, 250, 16 and 1) are the values clearAllFields restores, so both
		// places must stay in step.
		pageCount = new JTextField("1");
		centerPanel.add(pageCount);
		
		
		JPanel bottom = new JPanel(new FlowLayout(FlowLayout.LEFT));
		bottom.setBackground(Resources.BACK_GROUND);
		addFitnessButton = new JButton("Add");
		addFitnessButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// The parent list is refreshed only when the item was actually stored.
				if(createFitnessSearchItem())
				{
					parent.refreshSearchItemList();
				}
			}
		});
		
		bottom.add(addFitnessButton);
		
		this.add(centerPanel, BorderLayout.NORTH);
		this.add(bottom, BorderLayout.CENTER);
	}
	
	/**
	 * Runs range checks of 12–16 for page size and 1–16 for page count, then the price check. If
	 * all pass, it fills the new or selected item and either adds it or saves the list; otherwise
	 * it shows one warning and returns false.
	 */
	private boolean createFitnessSearchItem()
	{
		if(levelField.getSelectedItem() != null 
				&& VerificationUtil.verifyNumberField(buyPriceField.getText())
				&& VerificationUtil.verifyNumberField(sellPriceField.getText())
				&& VerificationUtil.verifyNumberByRange(pageResultSize.getText(),12,16)
				&& VerificationUtil.verifyNumberByRange(pageCount.getText(),1,16))
		{
			if(VerificationUtil.verifyPrices(buyPriceField.getText(), sellPriceField.getText()))
			{
				FitnessSearchItem item = selectItem != null ? selectItem : new FitnessSearchItem();
				item.setLevel(((Level)levelField.getSelectedItem()).getValue());
				item.setBuyPrice(VerificationUtil.getCorrectPrice(buyPriceField.getText()));
				item.setSellPrice(VerificationUtil.getCorrectPrice(sellPriceField.getText()));
				item.setMaxPageResult(pageResultSize.getText());
				// Parsed to int for storage; the page-result size stays as text.
				item.setMaxSearchPageCount(Integer.parseInt(pageCount.getText()));
				// The card name is stored as the chosen type's value string, which selectMode
				// matches against later.
				item.setName(((SearchFields.FitnessCardType)nameField.getSelectedItem()).getValue());		
				
				if(selectItem == null)
				{
					SessionManager.INSTANCE().addToSearchParameterList(item);
				}
				else
				{
					SessionManager.INSTANCE().saveExistSearchParameterList();
					// The item is already in the list, so only a save is needed; addMode clears
					// the selection before the fields reset.
					addMode();
				}
				
				clearAllFields();
				
				return true;
			}
			else
			{
				DialogMessageUtil.showWarningMessage("Prices are wrong!");
			}
		}
		else
		{
			DialogMessageUtil.showWarningMessage("Some of field is empty or has wrong value!");
		}
		
		return false;
	}
	
	/**
	 * Puts back the constructor defaults and first combo entries, leaving the add or edit mode
	 * unchanged.
	 */
	public void clearAllFields()
	{
		nameField.setSelectedIndex(0);
		levelField.setSelectedIndex(0);
		buyPriceField.setText("200");
		sellPriceField.setText("250");
		pageResultSize.setText("16");
		pageCount.setText(String.valueOf(1));
	}
	
	/**
	 * Enters edit mode and loads sp. Level and name are found by comparing value strings; when
	 * none matches, that combo box keeps its current selection.
	 */
	public void selectMode(FitnessSearchItem sp)
	{
		selectItem = sp;
		addFitnessButton.setText("Save");
		
		for(Level l : Level.values())
		{
			if(l.getValue().equals(sp.getLevel()))
			{
				levelField.setSelectedItem(l);
				break;
			}
		}
		
		for(FitnessCardType fct : FitnessCardType.values())
		{
			if(fct.getValue().equals(sp.getName()))
			{
				nameField.setSelectedItem(fct);
				break;
			}
		}
		
		buyPriceField.setText(sp.getBuyPrice());
		sellPriceField.setText(sp.getSellPrice());
		pageResultSize.setText(sp.getMaxPageResult());
		// The stored int count goes back into the text field as its decimal string.
		pageCount.setText(String.valueOf(sp.getMaxSearchPageCount()));
	}
	
	public void addMode()
	{
		selectItem = null;
		addFitnessButton.setText("Add");
	}
	
	/**
	 * True only when sp is the same object last given to selectMode, not merely an equal one.
	 */
	public boolean isSelected(FitnessSearchItem sp)
	{
		if(selectItem == sp) return true;
		return false;
	}
	
}
