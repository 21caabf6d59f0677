/*
 * Builds an add/edit form for player search entries and writes the result into the session's
 * shared search parameter list. The constructor lays out the labelled inputs. It wires both price
 * fields to a live profit preview and the button to createPlayerSearchItem, which validates the
 * input, fills a PlayerSearchItem and has the parent panel refresh its list. selectMode switches
 * the form to editing an entry held in selectItem. A successful save or an addMode call switches
 * back, and clearAllFields restores the constructor defaults.
 */
package com.ar.galromex.autobuyer.ui.panels.items;

import com.ar.galromex.autobuyer.connection.SessionManager;
import com.ar.galromex.autobuyer.constants.Resources;
import com.ar.galromex.autobuyer.constants.SearchFields;
import com.ar.galromex.autobuyer.entity.parameters.PlayerSearchItem;
import com.ar.galromex.autobuyer.ui.panels.IInventoryPanel;
import com.ar.galromex.autobuyer.ui.utils.DialogMessageUtil;
import com.ar.galromex.autobuyer.ui.utils.ProfitCalculator;
import com.ar.galromex.autobuyer.ui.utils.VerificationUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PlayerOptionPanel extends JPanel {
	/**
	 * Upper bound for items per page, also reused as the upper bound for pages searched and as the
	 * default in the items-per-page field.
	 */
	private static final int MAX_PAGE_RESULT = 16;

	private static final int MIN_PAGE_RESULT = 12;

	private static final long serialVersionUID = 1L;
	
	private JTextField playerNameField;
	private JTextField buyPriceField;
	private JTextField sellPriceField;
	private JComboBox<SearchFields.Level> levelField;
    private JComboBox<SearchFields.Team> commandField;
    private JComboBox<SearchFields.Country> countryField;
    private JComboBox<SearchFields.League> leagueField;
    private JComboBox<SearchFields.Position> positionField;
    private JTextField pageResultSize;
    private JTextField pageCount;
    private JComboBox<SearchFields.ChemistryStyle> chemistryStyleField;
    private JTextField cardRatingField;
	private JLabel profitLabel;

	/**
	 * Entry being edited, or null in add mode; when set, the button saves into this same object
	 * instead of creating a new one.
	 */
	private PlayerSearchItem selectItem = null;

	private JButton addPlayerButton;

	public PlayerOptionPanel(IInventoryPanel parent) {
		setBackground(Resources.BACK_GROUND);
		setLayout(new BorderLayout());
		
		JPanel centerPanel = new JPanel();
		centerPanel.setBackground(Resources.BACK_GROUND);
		// Six rows by four columns gives 24 cells, which the ten label-and-field pairs below plus
		// the Details label and its three combos fill exactly, left to right.
		GridLayout layout = new GridLayout(6, 4);
		layout.setVgap(20);
		layout.setHgap(10);
		centerPanel.setLayout(layout);
		
		centerPanel.add(new JLabel("Player Name: "));
		centerPanel.add(playerNameField = new JTextField());
		
		centerPanel.add(new JLabel("Level: "));
		levelField = new JComboBox<SearchFields.Level>(SearchFields.Level.values());
		levelField.setSelectedIndex(0);
		centerPanel.add(levelField);
		
		centerPanel.add(new JLabel("Buy Price (>=200): "));
		buyPriceField = new JTextField("200");
		buyPriceField.addKeyListener(new KeyListener() {
			
			@Override
			public void keyTyped(KeyEvent e) {				
			}
			
			// Recomputes on key release so the preview reads the field text after the keystroke
			// has been applied.
			@Override
			public void keyReleased(KeyEvent e) {
				calculateProfit();
			}
			
			@Override
			public void keyPressed(KeyEvent e) {				
			}
		});
		centerPanel.add(buyPriceField);
		
		centerPanel.add(new JLabel("Sell Price: "));
		sellPriceField = new JTextField("250");
		sellPriceField.addKeyListener(new KeyListener() {
			
			@Override
			public void keyTyped(KeyEvent e) {				
			}
			
			@Override
			public void keyReleased(KeyEvent e) {
				calculateProfit();
			}
			
			@Override
			public void keyPressed(KeyEvent e) {				
			}
		});
		centerPanel.add(sellPriceField);
		
		// The Details row has one label followed by three unlabeled combos for team, country and
		// league, which fill the rest of the row.
		centerPanel.add(new JLabel("Details: "));
		commandField = new JComboBox<SearchFields.Team>(SearchFields.Team.values());
		commandField.setSelectedIndex(0);
		centerPanel.add(commandField);
		
		countryField = new JComboBox<SearchFields.Country>(SearchFields.Country.values());
		countryField.setSelectedIndex(0);
		centerPanel.add(countryField);
		
		leagueField = new JComboBox<SearchFields.League>(SearchFields.League.values());
		leagueField.setSelectedIndex(0);
		centerPanel.add(leagueField);
		
		centerPanel.add(new JLabel("Position: "));
		positionField = new JComboBox<SearchFields.Position>(SearchFields.Position.getMainElements());
		positionField.setSelectedIndex(0);
		centerPanel.add(positionField);
		
		centerPanel.add(new JLabel("Chemistry Style: "));
		chemistryStyleField = new JComboBox<SearchFields.ChemistryStyle>(SearchFields.ChemistryStyle.values());
		chemistryStyleField.setSelectedIndex(0);
		centerPanel.add(chemistryStyleField);
		
		centerPanel.add(new JLabel("Items per page: " + MIN_PAGE_RESULT + "-" + MAX_PAGE_RESULT));
		centerPanel.add(pageResultSize = new JTextField(String.valueOf(MAX_PAGE_RESULT)));
		
		// The pages-searched range reuses MAX_PAGE_RESULT, so the accepted page count is 1 to 16,
		// matching the check in createPlayerSearchItem.
		centerPanel.add(new JLabel("Pages searched: 1-" + MAX_PAGE_RESULT));
		centerPanel.add(pageCount = new JTextField(String.valueOf(1)));

		centerPanel.add(new JLabel("Card Rating: "));
		centerPanel.add(cardRatingField = new JTextField());
		
		centerPanel.add(new JLabel("Profit: "));
		centerPanel.add(profitLabel = new JLabel(""));
		
		JPanel bottom = new JPanel(new FlowLayout(FlowLayout.LEFT));
		bottom.setBackground(Resources.BACK_GROUND);
		addPlayerButton = new JButton("Add");
		addPlayerButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Only a successful add or save refreshes the parent's list; after a failed
				// validation the warning has been shown and the form keeps the user's input.
				if (createPlayerSearchItem()) {
					parent.refreshSearchItemList();
				}
			}
		});
		bottom.add(addPlayerButton);
		
		add(centerPanel, BorderLayout.NORTH);
		add(bottom, BorderLayout.CENTER);
		
	}

	/**
	 * Returns true once an entry has been stored; every false return has already shown a warning
	 * dialog and left both the session list and the form untouched.
	 */
	private boolean createPlayerSearchItem() {
		if (levelField.getSelectedItem() == null || !VerificationUtil.verifyNumberField(buyPriceField.getText()) ||
				!VerificationUtil.verifyNumberField(sellPriceField.getText()) || 
				commandField.getSelectedItem() == null || countryField.getSelectedItem() == null || 
				positionField.getSelectedItem() == null || leagueField.getSelectedItem() == null 
				|| chemistryStyleField.getSelectedItem() == null ||
				!VerificationUtil.verifyNumberByRange(pageResultSize.getText(), MIN_PAGE_RESULT, MAX_PAGE_RESULT) ||
				!VerificationUtil.verifyNumberByRange(pageCount.getText(), 1, MAX_PAGE_RESULT)) {
			DialogMessageUtil.showWarningMessage("Some of field is empty or has wrong value!");
			return false;
		}
		if (!VerificationUtil.verifyPrices(buyPriceField.getText(), sellPriceField.getText())) {
			DialogMessageUtil.showWarningMessage("Prices are wrong!");
			return false;
		}
		// Card rating is optional: empty text passes, and anything else must pass the number
		// check.
		if (!cardRatingField.getText().isEmpty() && !VerificationUtil.verifyNumberField(cardRatingField.getText())) {
			DialogMessageUtil.showWarningMessage("Card rating is wrong!");
			return false;
		}
		
		// In edit mode the selected object is modified in place rather than replaced, so
		// references to it elsewhere see the new values and nothing is added to the list.
		PlayerSearchItem item = selectItem != null ? selectItem : new PlayerSearchItem();
		item.setName(playerNameField.getText());
		item.setLevel(((SearchFields.Level)levelField.getSelectedItem()).getValue());
		item.setBuyPrice(VerificationUtil.getCorrectPrice(buyPriceField.getText()));
		item.setSellPrice(VerificationUtil.getCorrectPrice(sellPriceField.getText()));
		item.setCommand(((SearchFields.Team)commandField.getSelectedItem()).getValue());
		item.setCountry(((SearchFields.Country)countryField.getSelectedItem()).getValue());
		item.setPosition(((SearchFields.Position)positionField.getSelectedItem()).getValue());
		item.setLeague(((SearchFields.League)leagueField.getSelectedItem()).getValue());
		item.setChemistryStyle(((SearchFields.ChemistryStyle)chemistryStyleField.getSelectedItem()).getValue());
		item.setCardRating(cardRatingField.getText());
		item.setMaxPageResult(pageResultSize.getText());
		// parseInt relies on the range check above having accepted this text, while items per page
		// is stored as the raw validated string.
		item.setMaxSearchPageCount(Integer.parseInt(pageCount.getText()));
		
		// New entries are appended to the session list; edits only need the existing list saved,
		// after which the form drops back to add mode.
		if (selectItem == null) {
			SessionManager.INSTANCE().addToSearchParameterList(item);
		} else {
			SessionManager.INSTANCE().saveExistSearchParameterList();
			addMode();
		}		
		
		// Runs after either path and resets every input to its constructor default, so the next
		// entry starts from 200, 250, 16 items per page and 1 page.
		clearAllFields();
		
		return true;
	}
	
	/**
	 * Leaves the input values as they are; callers that also want the defaults must call
	 * clearAllFields.
	 */
	public void addMode() {
		selectItem = null;
		addPlayerButton.setText("Add");
	}

	public void clearAllFields() {
		playerNameField.setText("");
		levelField.setSelectedIndex(0);
		buyPriceField.setText("200");
		sellPriceField.setText("250");
		commandField.setSelectedIndex(0);
		countryField.setSelectedIndex(0);
		positionField.setSelectedIndex(0);
		leagueField.setSelectedIndex(0);
		chemistryStyleField.setSelectedIndex(0);
		cardRatingField.setText("");
		profitLabel.setText("");
		pageResultSize.setText(String.valueOf(MAX_PAGE_RESULT));
		pageCount.setText(String.valueOf(1));
	}
	
	/**
	 * Copies sp into the form and makes the next button press save into sp. Each combo is set by
	 * scanning its enum for a value equal to the stored one. If none matches, that combo keeps its
	 * previous selection. Ends with a profit refresh so the label matches the loaded prices.
	 */
	public void selectMode(PlayerSearchItem sp) {
		selectItem = sp;
		addPlayerButton.setText("Save");
		playerNameField.setText(sp.getName());
		for(SearchFields.Level l : SearchFields.Level.values()) {
			if (l.getValue().equals(sp.getLevel())) {
				levelField.setSelectedItem(l);
				break;
			}
		}
		buyPriceField.setText(sp.getBuyPrice());
		sellPriceField.setText(sp.getSellPrice());
		for(SearchFields.Team t : SearchFields.Team.values()) {
			if (t.getValue().equals(sp.getCommand())) {
				commandField.setSelectedItem(t);
				break;
			}
		}
		for(SearchFields.Country c : SearchFields.Country.values()) {
			if (c.getValue().equals(sp.getCountry())) {
				countryField.setSelectedItem(c);
				break;
			}
		}
		for(SearchFields.Position p : SearchFields.Position.values()) {
			if (p.getValue().equals(sp.getPosition())) {
				positionField.setSelectedItem(p);
				break;
			}
		}
		for(SearchFields.League l : SearchFields.League.values()) {
			if (l.getValue().equals(sp.getLeague())) {
				leagueField.setSelectedItem(l);
				break;
			}
		}
		for(SearchFields.ChemistryStyle f : SearchFields.ChemistryStyle.values()) {
			if (f.getValue().equals(sp.getChemistryStyle())) {
				chemistryStyleField.setSelectedItem(f);
				break;
			}
		}
		cardRatingField.setText(sp.getCardRating());
		pageResultSize.setText(sp.getMaxPageResult());
		pageCount.setText(String.valueOf(sp.getMaxSearchPageCount()));
		calculateProfit();
	}

	/**
	 * Leaves the label unchanged when either price field is empty. Otherwise both texts are parsed
	 * as doubles and passed to ProfitCalculator, and a text such as "2o0" shows "Wrong price
	 * value!" instead.
	 */
	protected void calculateProfit() {
		if (!buyPriceField.getText().isEmpty() && !sellPriceField.getText().isEmpty()) {
			try {
				Double buyPrice = Double.parseDouble(buyPriceField.getText());
				Double sellPrice = Double.parseDouble(sellPriceField.getText());
				profitLabel.setText("" + ProfitCalculator.calculateProfit(buyPrice, sellPrice));
			} catch (NumberFormatException e) {
				profitLabel.setText("Wrong price value!");
			}
		}
	}

	/**
	 * Compares by reference, so a different object with the same values does not count as
	 * selected.
	 */
	public boolean isSelected(PlayerSearchItem sp) {
		if (selectItem == sp) {
			return true;
		} else {
			return false;
		}
	}

}
