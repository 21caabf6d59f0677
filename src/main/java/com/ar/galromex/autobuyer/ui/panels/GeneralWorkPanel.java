/*
 * Builds the work screen as three tabs. The autobuyer tab flips a CardLayout between a login form
 * and the autobuyer panel, using RequestManager to log in and SessionManager to mark the session
 * as connected or to disconnect it. The search list tab shows the SessionManager's search items
 * beside six option forms, and clicking an item opens it in the form of its kind. The settings tab
 * reads its starting values from ApplicationParametersManager and hands the edited values back to
 * it once the number fields pass verification.
 */
package com.ar.galromex.autobuyer.ui.panels;

import com.ar.galromex.autobuyer.Config;
import com.ar.galromex.autobuyer.connection.RequestManager;
import com.ar.galromex.autobuyer.connection.SessionManager;
import com.ar.galromex.autobuyer.constants.Resources;
import com.ar.galromex.autobuyer.entity.parameters.ChemistryStyleSearchItem;
import com.ar.galromex.autobuyer.entity.parameters.ContractSearchItem;
import com.ar.galromex.autobuyer.entity.parameters.FitnessSearchItem;
import com.ar.galromex.autobuyer.entity.parameters.PlayerSearchItem;
import com.ar.galromex.autobuyer.entity.parameters.PositionSearchItem;
import com.ar.galromex.autobuyer.entity.parameters.SearchParameters;
import com.ar.galromex.autobuyer.entity.parameters.TrainingSearchItem;
import com.ar.galromex.autobuyer.processor.ApplicationParametersManager;
import com.ar.galromex.autobuyer.ui.panels.items.ChemistryOptionPanel;
import com.ar.galromex.autobuyer.ui.panels.items.ContractOptionPanel;
import com.ar.galromex.autobuyer.ui.panels.items.FitnessOptionPanel;
import com.ar.galromex.autobuyer.ui.panels.items.PlayerOptionPanel;
import com.ar.galromex.autobuyer.ui.panels.items.PositionOptionPanel;
import com.ar.galromex.autobuyer.ui.panels.items.TrainingOptionPanel;
import com.ar.galromex.autobuyer.ui.utils.DialogMessageUtil;
import com.ar.galromex.autobuyer.ui.utils.VerificationUtil;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * The work screen behind the licence: the autobuyer with its login, the search list and the
 * settings, each in its own tab.
 */
public class GeneralWorkPanel extends JPanel implements IInventoryPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * The keys that both cards of the autobuyer tab are added under and shown by.
	 */
	private static final String LOGIN_CARD = "login";
	private static final String AUTOBUYER_CARD = "autobuyer";

	/**
	 * The choices of the duration box, in hours as its label says.
	 */
	private static final Long[] AUCTION_DURATIONS = { 1L, 3L, 6L, 12L, 24L, 72L };

	private PlayerOptionPanel playerPanel;
	private ContractOptionPanel contractPanel;
	private FitnessOptionPanel fitnessPanel;
	private PositionOptionPanel positionPanel;
	private ChemistryOptionPanel chemistryPanel;
	private TrainingOptionPanel trainingPanel;
	private JTabbedPane optionTabs;

	/**
	 * A copy of the session's search list that the JList draws; refreshSearchItemList rebuilds it
	 * and does not keep it in step by itself.
	 */
	private DefaultListModel<SearchParameters> searchItemModel = new DefaultListModel<SearchParameters>();

	/**
	 * The search list tab must be built before anything can call openSearchItem, because that tab
	 * is where optionTabs and the six form fields get their values.
	 */
	public GeneralWorkPanel() {
		setBackground(Resources.BACK_GROUND);
		setLayout(new BorderLayout());

		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab("Autobuyer", createAutobuyerTab());
		tabs.addTab("Search list", createSearchListTab());
		tabs.addTab("Settings", createSettingsTab());
		add(tabs, BorderLayout.CENTER);
	}

	/**
	 * The login form, which gives way to the autobuyer once logged in and comes back at logout
	 */
	private JPanel createAutobuyerTab() {
		// CardLayout shows the first card added, so the login form is what appears until a login
		// succeeds.
		final CardLayout cards = new CardLayout();
		final JPanel autobuyerTab = new JPanel(cards);

		JPanel loginPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		loginPanel.setBackground(Resources.BACK_GROUND);
		// Four rows of two: three label and field pairs, then the login button in the seventh
		// cell.
		JPanel fieldPanel = new JPanel(new GridLayout(4, 2, 10, 20));
		fieldPanel.setBackground(Resources.BACK_GROUND);
		// Each field starts filled from the static values in Config.
		final JTextField emailField = new JTextField(Config.email, 20);
		final JPasswordField passwordField = new JPasswordField(Config.password);
		final JTextField answerField = new JTextField(Config.answer);
		fieldPanel.add(new JLabel("Email: "));
		fieldPanel.add(emailField);
		fieldPanel.add(new JLabel("Password: "));
		fieldPanel.add(passwordField);
		fieldPanel.add(new JLabel("Security answer: "));
		fieldPanel.add(answerField);
		JButton loginButton = new JButton("Login");
		fieldPanel.add(loginButton);
		loginPanel.add(fieldPanel);

		// Logging out disconnects the session first, then clears the panel's data and only then
		// shows the login card again.
		final AutobuyerPanel autobuyerPanel = new AutobuyerPanel() {

			private static final long serialVersionUID = 1L;

			@Override
			public void logoutAction() {
				SessionManager.INSTANCE().disconnect();
				clearData();
				cards.show(autobuyerTab, LOGIN_CARD);
			}
		};

		loginButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The email and the answer are trimmed but the password is taken exactly as typed.
				// The login call finishes on the event thread before the screen changes.
				if (RequestManager.INSTANCE().login(emailField.getText().trim(), new String(passwordField.getPassword()),
						answerField.getText().trim())) {
					// The session is marked connected only after a successful login; a failed one
					// leaves the form as it is and shows an error dialog.
					SessionManager.INSTANCE().setConnected(true);
					cards.show(autobuyerTab, AUTOBUYER_CARD);
				} else {
					DialogMessageUtil.showErrorMessage("Login failed!");
				}
			}
		});

		autobuyerTab.add(loginPanel, LOGIN_CARD);
		autobuyerTab.add(autobuyerPanel, AUTOBUYER_CARD);
		return autobuyerTab;
	}

	/**
	 * The search list beside the forms of the six kinds of items
	 */
	private JPanel createSearchListTab() {
		JPanel searchListTab = new JPanel(new BorderLayout());
		searchListTab.setBackground(Resources.BACK_GROUND);

		optionTabs = new JTabbedPane();
		// Each form is given this panel and is also kept in a field, so openSearchItem can select
		// its tab and switch its mode.
		optionTabs.addTab("Player", playerPanel = new PlayerOptionPanel(this));
		optionTabs.addTab("Contract", contractPanel = new ContractOptionPanel(this));
		optionTabs.addTab("Fitness", fitnessPanel = new FitnessOptionPanel(this));
		optionTabs.addTab("Position", positionPanel = new PositionOptionPanel(this));
		optionTabs.addTab("Chemistry", chemistryPanel = new ChemistryOptionPanel(this));
		optionTabs.addTab("Training", trainingPanel = new TrainingOptionPanel(this));

		final JList<SearchParameters> searchItemList = new JList<SearchParameters>(searchItemModel);
		// Each row reads "name (buy / sell)", for example "Player Messi (1000 / 1500)"; the cast
		// holds because the model only ever receives SearchParameters.
		searchItemList.setCellRenderer(new DefaultListCellRenderer() {

			private static final long serialVersionUID = 1L;

			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				SearchParameters item = (SearchParameters) value;
				return super.getListCellRendererComponent(list,
						item.getCardName() + " (" + item.getBuyPrice() + " / " + item.getSellPrice() + ")", index,
						isSelected, cellHasFocus);
			}
		});
		searchItemList.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				// A click while nothing is selected does nothing.
				if (searchItemList.getSelectedValue() != null) {
					openSearchItem(searchItemList.getSelectedValue());
				}
			}
		});
		// Fills the list once at build time; later changes appear only when refreshSearchItemList
		// is called again.
		refreshSearchItemList();

		JScrollPane listScrollPane = new JScrollPane(searchItemList);
		// Fixes the list at 170 pixels wide, while BorderLayout decides its height.
		listScrollPane.setPreferredSize(new Dimension(170, 0));
		searchListTab.add(listScrollPane, BorderLayout.WEST);
		searchListTab.add(optionTabs, BorderLayout.CENTER);
		return searchListTab;
	}

	/**
	 * Opens the item in its own form, or returns that form to adding when it holds the item already
	 */
	private void openSearchItem(SearchParameters item) {
		// Each kind is checked against its own subclass; all six extend SearchParameters directly,
		// so the order of the checks makes no difference, and an item of any other type is
		// ignored.
		if (item instanceof PlayerSearchItem) {
			optionTabs.setSelectedComponent(playerPanel);
			// Clicking the item that the form already holds acts as a toggle: the form returns to
			// adding with empty fields, while any other item is loaded for editing.
			if (playerPanel.isSelected((PlayerSearchItem) item)) {
				playerPanel.addMode();
				playerPanel.clearAllFields();
			} else {
				playerPanel.selectMode((PlayerSearchItem) item);
			}
		} else if (item instanceof ContractSearchItem) {
			optionTabs.setSelectedComponent(contractPanel);
			if (contractPanel.isSelected((ContractSearchItem) item)) {
				contractPanel.addMode();
				contractPanel.clearAllFields();
			} else {
				contractPanel.selectMode((ContractSearchItem) item);
			}
		} else if (item instanceof FitnessSearchItem) {
			optionTabs.setSelectedComponent(fitnessPanel);
			if (fitnessPanel.isSelected((FitnessSearchItem) item)) {
				fitnessPanel.addMode();
				fitnessPanel.clearAllFields();
			} else {
				fitnessPanel.selectMode((FitnessSearchItem) item);
			}
		} else if (item instanceof PositionSearchItem) {
			optionTabs.setSelectedComponent(positionPanel);
			if (positionPanel.isSelected((PositionSearchItem) item)) {
				positionPanel.addMode();
				positionPanel.clearAllFields();
			} else {
				positionPanel.selectMode((PositionSearchItem) item);
			}
		} else if (item instanceof ChemistryStyleSearchItem) {
			optionTabs.setSelectedComponent(chemistryPanel);
			if (chemistryPanel.isSelected((ChemistryStyleSearchItem) item)) {
				chemistryPanel.addMode();
				chemistryPanel.clearAllFields();
			} else {
				chemistryPanel.selectMode((ChemistryStyleSearchItem) item);
			}
		} else if (item instanceof TrainingSearchItem) {
			optionTabs.setSelectedComponent(trainingPanel);
			if (trainingPanel.isSelected((TrainingSearchItem) item)) {
				trainingPanel.addMode();
				trainingPanel.clearAllFields();
			} else {
				trainingPanel.selectMode((TrainingSearchItem) item);
			}
		}
	}

	@Override
	public void refreshSearchItemList() {
		// Clears the model before refilling it, so items removed from the session disappear and no
		// item shows twice.
		searchItemModel.clear();
		for (SearchParameters item : SessionManager.INSTANCE().getSearchItemsList()) {
			searchItemModel.addElement(item);
		}
	}

	/**
	 * The settings as ApplicationParametersManager holds them, saved through it
	 */
	private JPanel createSettingsTab() {
		final ApplicationParametersManager parameters = ApplicationParametersManager.INSTANCE();
		JPanel settingsTab = new JPanel(new FlowLayout(FlowLayout.LEFT));
		settingsTab.setBackground(Resources.BACK_GROUND);
		// Eight rows of two: seven label and field pairs, then the save button.
		JPanel fieldPanel = new JPanel(new GridLayout(8, 2, 10, 10));
		fieldPanel.setBackground(Resources.BACK_GROUND);

		// Each control starts from the value the manager holds when the tab is built; the tab is
		// not refreshed if those values later change elsewhere.
		final JCheckBox logToFileField = new JCheckBox("", parameters.isLogToFile());
		final JTextField sleepTimeField = new JTextField(String.valueOf(parameters.getSleepTimeInSeconds()), 10);
		final JTextField tradePileSizeField = new JTextField(String.valueOf(parameters.getTradePileSize()));
		final JCheckBox dontBuyField = new JCheckBox("", parameters.isDontBuy());
		final JTextField maxBoughtCountField = new JTextField(String.valueOf(parameters.getMaxBoughtCountPerMin()));
		final JComboBox<Long> auctionDurationField = new JComboBox<Long>(AUCTION_DURATIONS);
		auctionDurationField.setSelectedItem(parameters.getAuctionDuration());
		final JTextField minCoinsValueField = new JTextField(String.valueOf(parameters.getMinCoinsValue()));

		fieldPanel.add(new JLabel("Log to file: "));
		fieldPanel.add(logToFileField);
		fieldPanel.add(new JLabel("Sleep time (seconds): "));
		fieldPanel.add(sleepTimeField);
		fieldPanel.add(new JLabel("Trade pile size: "));
		fieldPanel.add(tradePileSizeField);
		fieldPanel.add(new JLabel("Don't buy: "));
		fieldPanel.add(dontBuyField);
		fieldPanel.add(new JLabel("Max bought items per minute: "));
		fieldPanel.add(maxBoughtCountField);
		fieldPanel.add(new JLabel("Auction duration (hours): "));
		fieldPanel.add(auctionDurationField);
		fieldPanel.add(new JLabel("Min coins value: "));
		fieldPanel.add(minCoinsValueField);

		JButton saveButton = new JButton("Save");
		saveButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Only the four text fields need checking, because the check boxes and the
				// duration box can only hold valid values. The checks stop at the first field that
				// fails.
				if (VerificationUtil.verifyNumberField(sleepTimeField.getText())
						&& VerificationUtil.verifyNumberField(tradePileSizeField.getText())
						&& VerificationUtil.verifyNumberField(maxBoughtCountField.getText())
						&& VerificationUtil.verifyNumberField(minCoinsValueField.getText())) {
					// The numbers go to the manager as text, so turning them into numbers is left
					// to it.
					parameters.saveNewValues(logToFileField.isSelected(), sleepTimeField.getText(),
							tradePileSizeField.getText(), dontBuyField.isSelected(), maxBoughtCountField.getText(),
							(Long) auctionDurationField.getSelectedItem(), minCoinsValueField.getText());
				} else {
					DialogMessageUtil.showWarningMessage("Some of field is empty or has wrong value!");
				}
			}
		});
		fieldPanel.add(saveButton);
		settingsTab.add(fieldPanel);
		return settingsTab;
	}
}
