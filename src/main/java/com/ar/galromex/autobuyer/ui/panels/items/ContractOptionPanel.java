/*
 * Swing form for creating or editing a contract search item: a level with a dependent "level
 * details" list, prices, a page-result size and a count of pages searched. Changing the level
 * rebuilds the details list through prepareDetailsData. On save, generateDetailValue turns the
 * chosen detail label back into its integer value. selectItem works as in the other option panels.
 * When null, a new item goes to the SessionManager list. Otherwise the selected item is updated
 * and the existing list saved. Success resets the form and refreshes the parent IInventoryPanel.
 */
package com.ar.galromex.autobuyer.ui.panels.items;

import com.ar.galromex.autobuyer.connection.SessionManager;
import com.ar.galromex.autobuyer.constants.Resources;
import com.ar.galromex.autobuyer.constants.SearchFields;
import com.ar.galromex.autobuyer.constants.SearchFields.ContractCardLevelTypeBronze;
import com.ar.galromex.autobuyer.constants.SearchFields.ContractCardLevelTypeGold;
import com.ar.galromex.autobuyer.constants.SearchFields.ContractCardLevelTypeSilver;
import com.ar.galromex.autobuyer.constants.SearchFields.Level;
import com.ar.galromex.autobuyer.entity.parameters.ContractSearchItem;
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

public class ContractOptionPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private JComboBox<SearchFields.Level> levelField;
	private JComboBox<String> levelDetails;
	private JTextField buyPriceField;
	private JTextField sellPriceField;
	private JTextField pageResultSize;
	private JTextField pageCount;
	/**
	 * Item being edited, or null in add mode; create writes into this object directly.
	 */
	private ContractSearchItem selectItem = null;
	private JButton addContractButton;
	
	
	public ContractOptionPanel(final IInventoryPanel parent) {
		
		this.setBackground(Resources.BACK_GROUND);
		this.setLayout(new BorderLayout());
		
		JPanel centerPanel = new JPanel();
		centerPanel.setBackground(Resources.BACK_GROUND);
		// Three rows of four cells hold exactly the twelve components added below, as label and
		// field pairs.
		GridLayout layout = new GridLayout(3, 4);
		layout.setVgap(20);
		layout.setHgap(10);
		centerPanel.setLayout(layout);
		
		// Built before the level combo box because prepareDetailsData fills it, and the level
		// listener may call that as soon as a selection is made.
		levelDetails = new JComboBox<String>();
		
		centerPanel.add(new JLabel("Level: "));
		
		levelField = new JComboBox<SearchFields.Level>(Level.values());
		levelField.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Every level change rebuilds the details list, which drops any detail chosen
				// before.
				prepareDetailsData();
			}
		});
		levelField.setSelectedIndex(0);
		centerPanel.add(levelField);	
		centerPanel.add(new JLabel("Level details: "));
		centerPanel.add(levelDetails);
		// Called directly so the details list is filled for the initial level even if the
		// selection above fired no event.
		prepareDetailsData();
		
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
		pageCount = new JTextField("1");
		centerPanel.add(pageCount);
		
		
		JPanel bottom = new JPanel(new FlowLayout(FlowLayout.LEFT));
		bottom.setBackground(Resources.BACK_GROUND);
		addContractButton = new JButton("Add");
		addContractButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				if(createContractSearchItem())
				{
					parent.refreshSearchItemList();
				}
			}
		});
		
		bottom.add(addContractButton);
		
		this.add(centerPanel, BorderLayout.NORTH);
		this.add(bottom, BorderLayout.CENTER);
	}
	
	/**
	 * Empties the details list, then adds the all, low and high labels of the enum matching the
	 * chosen level and selects the first. For Level.All the list stays empty, which makes
	 * generateDetailValue return -1.
	 */
	private void prepareDetailsData()
	{
		levelDetails.removeAllItems();
		Level lvl = (Level)levelField.getSelectedItem();
		// Returns before setSelectedIndex(0), which needs at least one entry in the list.
		if(lvl.equals(Level.All)) return;
		if(lvl.equals(Level.Bronze))
		{
			levelDetails.addItem(ContractCardLevelTypeBronze.all.toString());
			levelDetails.addItem(ContractCardLevelTypeBronze.low.toString());
			levelDetails.addItem(ContractCardLevelTypeBronze.high.toString());
		}
		else if(lvl.equals(Level.Silver))
		{
			levelDetails.addItem(ContractCardLevelTypeSilver.all.toString());
			levelDetails.addItem(ContractCardLevelTypeSilver.low.toString());
			levelDetails.addItem(ContractCardLevelTypeSilver.high.toString());
		}
		else if(lvl.equals(Level.Gold))
		{
			levelDetails.addItem(ContractCardLevelTypeGold.all.toString());
			levelDetails.addItem(ContractCardLevelTypeGold.low.toString());
			levelDetails.addItem(ContractCardLevelTypeGold.high.toString());
		}		
		levelDetails.setSelectedIndex(0);		
	}
	
	private boolean createContractSearchItem()
	{
		// Adds a 1–16 range check on the pages-searched count to the same checks the chemistry
		// panel makes.
		if(levelField.getSelectedItem() != null 
				&& VerificationUtil.verifyNumberField(buyPriceField.getText())
				&& VerificationUtil.verifyNumberField(sellPriceField.getText())
				&& VerificationUtil.verifyNumberByRange(pageResultSize.getText(),12,16)
				&& VerificationUtil.verifyNumberByRange(pageCount.getText(),1,16))
		{
			if(VerificationUtil.verifyPrices(buyPriceField.getText(), sellPriceField.getText()))
			{
				ContractSearchItem item = selectItem != null ? selectItem : new ContractSearchItem();
				item.setLevel(((Level)levelField.getSelectedItem()).getValue());
				item.setBuyPrice(VerificationUtil.getCorrectPrice(buyPriceField.getText()));
				item.setSellPrice(VerificationUtil.getCorrectPrice(sellPriceField.getText()));
				item.setMaxPageResult(pageResultSize.getText());
				// The page count is stored as an int, unlike the page-result size, which is kept
				// as text.
				item.setMaxSearchPageCount(Integer.parseInt(pageCount.getText()));
				// Derived from the label shown in the details combo box, not from a stored enum
				// value.
				item.setCardLevelDetail(generateDetailValue());
				
				if(selectItem == null)
				{
					SessionManager.INSTANCE().addToSearchParameterList(item);
				}
				else
				{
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
	 * Maps the selected detail label back to its integer by comparing toString() against Gold,
	 * then Silver, then Bronze constants; the first match wins. Returns -1 when nothing is
	 * selected or no label matches.
	 */
	private int generateDetailValue()
	{
		if(levelDetails.getSelectedItem() != null)
		{
			String valueName = (String)levelDetails.getSelectedItem();
			for(ContractCardLevelTypeGold gt : ContractCardLevelTypeGold.values())
			{
				if(gt.toString().equals(valueName))
				{
					return gt.getValue();
				}
			}
			for(ContractCardLevelTypeSilver gt : ContractCardLevelTypeSilver.values())
			{
				if(gt.toString().equals(valueName))
				{
					return gt.getValue();
				}
			}
			for(ContractCardLevelTypeBronze gt : ContractCardLevelTypeBronze.values())
			{
				if(gt.toString().equals(valueName))
				{
					return gt.getValue();
				}
			}
		}
		return -1;
	}
	
	/**
	 * Resets to the first level and rebuilds the details list explicitly, so the list matches that
	 * level whether or not the selection fired the listener.
	 */
	public void clearAllFields()
	{
		levelField.setSelectedIndex(0);
		prepareDetailsData();
		buyPriceField.setText("200");
		sellPriceField.setText("250");
		pageResultSize.setText("16");
		pageCount.setText(String.valueOf(1));
	}
	
	/**
	 * Switches to edit mode and shows sp. The level is chosen by its string value, then the
	 * details list is rebuilt and the stored detail integer is matched against the enum for that
	 * level.
	 */
	public void selectMode(ContractSearchItem sp)
	{
		selectItem = sp;
		addContractButton.setText("Save");
		
		// The loop has no break, so it scans every level value and the last match is kept.
		for(Level l : Level.values())
		{
			if(l.getValue().equals(sp.getLevel()))
			{
				levelField.setSelectedItem(l);
			}
		}
		
		// The details list must be rebuilt for the loaded level first, because setSelectedItem
		// below only finds labels currently in the list.
		prepareDetailsData();
		
		// If no constant's value equals the stored detail, the first entry selected by
		// prepareDetailsData stays selected.
		if(sp.getLevel().equals(Level.Bronze.getValue()))
		{
			for(ContractCardLevelTypeBronze c : ContractCardLevelTypeBronze.values())
			{
				if(c.getValue() == sp.getCardLevelDetail())
				{
					levelDetails.setSelectedItem(c.toString());
					break;
				}
			}
		}
		else if(sp.getLevel().equals(Level.Silver.getValue()))
		{
			for(ContractCardLevelTypeSilver c : ContractCardLevelTypeSilver.values())
			{
				if(c.getValue() == sp.getCardLevelDetail())
				{
					levelDetails.setSelectedItem(c.toString());
					break;
				}
			}
		}
		else if(sp.getLevel().equals(Level.Gold.getValue()))
		{
			for(ContractCardLevelTypeGold c : ContractCardLevelTypeGold.values())
			{
				if(c.getValue() == sp.getCardLevelDetail())
				{
					levelDetails.setSelectedItem(c.toString());
					break;
				}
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
		addContractButton.setText("Add");
	}
	
	/**
	 * Reference comparison: true only for the very object given to selectMode.
	 */
	public boolean isSelected(ContractSearchItem sp)
	{
		if(selectItem == sp) return true;
		return false;
	}
	
}
