/*
 * Swing form for creating or editing a chemistry-style search item: a level, a chemistry style, a
 * page-result size, and buy and sell prices. The selectItem field sets the mode. While it is null,
 * the button adds a new item to the SessionManager singleton's parameter list. After selectMode,
 * the button writes into that item and saves the existing list. A successful Add or Save resets
 * the fields and asks the parent IInventoryPanel to refresh its list. A failed check shows a
 * warning and leaves the typed values in place.
 */
package com.ar.galromex.autobuyer.ui.panels.items;

import com.ar.galromex.autobuyer.connection.SessionManager;
import com.ar.galromex.autobuyer.constants.Resources;
import com.ar.galromex.autobuyer.constants.SearchFields;
import com.ar.galromex.autobuyer.constants.SearchFields.ChemistryStyle;
import com.ar.galromex.autobuyer.constants.SearchFields.Level;
import com.ar.galromex.autobuyer.entity.parameters.ChemistryStyleSearchItem;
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

public class ChemistryOptionPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private JComboBox<SearchFields.Level> levelField;
	private JTextField buyPriceField;
	private JTextField sellPriceField;
	private JComboBox<SearchFields.ChemistryStyle> chemistryField;
	private JTextField pageResultSize;
	/**
	 * Item being edited, or null in add mode. Edits are written into this same object, so the
	 * session list sees them without re-adding it.
	 */
	private ChemistryStyleSearchItem selectItem = null;
	private JButton addChemistryButton;
	
	
	public ChemistryOptionPanel(final IInventoryPanel parent) {	
		
		this.setBackground(Resources.BACK_GROUND);
		this.setLayout(new BorderLayout());
		
		JPanel centerPanel = new JPanel();
		centerPanel.setBackground(Resources.BACK_GROUND);
		// GridLayout with a non-zero row count ignores the column count: the nine components added
		// below in two rows come out as five columns.
		GridLayout layout = new GridLayout(2, 4);
		layout.setVgap(20);
		layout.setHgap(10);
		centerPanel.setLayout(layout);	
		centerPanel.add(new JLabel("Level: "));
		levelField = new JComboBox<SearchFields.Level>(Level.values());
		centerPanel.add(levelField);
		chemistryField = new JComboBox<SearchFields.ChemistryStyle>(ChemistryStyle.values());
		centerPanel.add(chemistryField);
		centerPanel.add(new JLabel("Page result: 12-16"));
		// These defaults (16, 200, 250) are repeated in clearAllFields, so a change here must be
		// made there too.
		pageResultSize = new JTextField("16");
		centerPanel.add(pageResultSize);
		centerPanel.add(new JLabel("Buy Price (>=200): "));
		buyPriceField = new JTextField("200");		
		centerPanel.add(buyPriceField);
		centerPanel.add(new JLabel("Sell Price: "));
		sellPriceField = new JTextField("250");
		centerPanel.add(sellPriceField);
		
		JPanel bottom = new JPanel(new FlowLayout(FlowLayout.LEFT));
		bottom.setBackground(Resources.BACK_GROUND);
		addChemistryButton = new JButton("Add");
		addChemistryButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// The parent is refreshed only when the item was stored; on failure
				// createChemistrySearchItem has already shown a warning.
				if(createChemistrySearchItem())
				{
					parent.refreshSearchItemList();
				}
			}
		});
		
		bottom.add(addChemistryButton);	
		
		this.add(centerPanel, BorderLayout.NORTH);
		this.add(bottom, BorderLayout.CENTER);
	}
	
	/**
	 * Returns true only after the item is filled and stored; any failed check shows one warning
	 * dialog and returns false without touching selectItem or the fields.
	 */
	private boolean createChemistrySearchItem()
	{
		// The checks short-circuit left to right; the page size must pass the 12–16 range check,
		// matching the label.
		if(levelField.getSelectedItem() != null 
				&& VerificationUtil.verifyNumberField(buyPriceField.getText())
				&& VerificationUtil.verifyNumberField(sellPriceField.getText())
				&& VerificationUtil.verifyNumberByRange(pageResultSize.getText(),12,16))
		{
			// Prices are checked on their own so a price-only problem gets its own message.
			if(VerificationUtil.verifyPrices(buyPriceField.getText(), sellPriceField.getText()))
			{
				// In edit mode the selected object is updated in place rather than replaced.
				ChemistryStyleSearchItem item = selectItem != null ? selectItem : new ChemistryStyleSearchItem();
				item.setLevel(((Level)levelField.getSelectedItem()).getValue());
				item.setChemistryStyle(((ChemistryStyle)chemistryField.getSelectedItem()).getValue());
				// Both prices pass through getCorrectPrice before storage, so the stored text may
				// differ from what was typed.
				item.setBuyPrice(VerificationUtil.getCorrectPrice(buyPriceField.getText()));
				item.setSellPrice(VerificationUtil.getCorrectPrice(sellPriceField.getText()));
				// The page size is stored as the raw text that passed the range check.
				item.setMaxPageResult(pageResultSize.getText());
				
				if(selectItem == null)
				{
					SessionManager.INSTANCE().addToSearchParameterList(item);
				}
				else
				{
					// The edited item is already in the list, so the list is only saved. addMode
					// then clears the selection before the fields are reset.
					SessionManager.INSTANCE().saveExistSearchParameterList();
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
	 * Restores the constructor defaults, selecting the first entry of each combo box; it does not
	 * change add or edit mode.
	 */
	public void clearAllFields()
	{
		levelField.setSelectedIndex(0);
		chemistryField.setSelectedIndex(0);
		buyPriceField.setText("200");
		sellPriceField.setText("250");
		pageResultSize.setText("16");
	}
	
	/**
	 * Switches to edit mode and loads sp into the fields. Level and style are matched by their
	 * string values; if none matches, that combo box keeps its previous selection.
	 */
	public void selectMode(ChemistryStyleSearchItem sp)
	{
		selectItem = sp;
		addChemistryButton.setText("Save");
		
		for(Level l : Level.values())
		{
			if(l.getValue().equals(sp.getLevel()))
			{
				levelField.setSelectedItem(l);
				break;
			}
		}
		
		for(ChemistryStyle style : ChemistryStyle.values())
		{
			if(style.getValue().equals(sp.getChemistryStyle()))
			{
				chemistryField.setSelectedItem(style);
				break;
			}
		}
		
		buyPriceField.setText(sp.getBuyPrice());
		sellPriceField.setText(sp.getSellPrice());
		pageResultSize.setText(sp.getMaxPageResult());
	}
	
	public void addMode()
	{
		selectItem = null;
		addChemistryButton.setText("Add");
	}
	
	/**
	 * Compares by reference, so only the exact object passed to selectMode counts as selected.
	 */
	public boolean isSelected(ChemistryStyleSearchItem sp)
	{
		if(selectItem == sp) return true;
		return false;
	}
	
}
