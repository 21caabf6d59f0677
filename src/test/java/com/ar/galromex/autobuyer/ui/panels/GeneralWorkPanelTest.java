/*
 * Builds one GeneralWorkPanel in an Autobuyer frame for the whole class on a fresh database, so
 * every test works on the same forms and the same search list. Tests find option panels by type
 * and their fields by current text, press Add or Save through click, which gives the dialog
 * message or null, and pick list entries through choose. Persistence is checked by calling
 * TestSupport.restart with a manager class and then reading that manager's INSTANCE() again.
 * Fields a test spoils are cleared at its end, because the next test sees the same panel.
 */
package com.ar.galromex.autobuyer.ui.panels;

import static com.ar.galromex.autobuyer.TestSupport.click;
import static com.ar.galromex.autobuyer.TestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.ar.galromex.autobuyer.Autobuyer;
import com.ar.galromex.autobuyer.TestSupport;
import com.ar.galromex.autobuyer.connection.SessionManager;
import com.ar.galromex.autobuyer.constants.SearchFields;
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

import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The search list and the settings of the work screen, kept across a restart
 */
public class GeneralWorkPanelTest {

	private static GeneralWorkPanel panel;

	@BeforeClass
	public static void showWorkScreen() throws Exception {
		TestSupport.freshDatabase();
		// invokeAndWait builds the frame on the Swing event thread and returns only once panel is
		// set, so no test starts before the screen exists.
		SwingUtilities.invokeAndWait(new Runnable() {

			@Override
			public void run() {
				Autobuyer frame = new Autobuyer();
				Autobuyer.screen = frame;
				panel = new GeneralWorkPanel();
				frame.showOnScreen(panel);
				frame.showScreen();
			}
		});
	}

	@Test
	public void searchItemsOfEachKindAreAddedEditedAndFoundAfterRestart() throws Exception {
		PlayerOptionPanel player = find(panel, PlayerOptionPanel.class, null);
		find(player, JTextField.class, "").setText("Messi");
		find(player, JComboBox.class, null).setSelectedItem(SearchFields.Level.Gold);
		// A null from click means no message dialog came up, which here is a successful add.
		assertNull(click(find(player, JButton.class, "Add")));
		ContractOptionPanel contract = find(panel, ContractOptionPanel.class, null);
		find(contract, JComboBox.class, null).setSelectedItem(SearchFields.Level.Silver);
		assertNull(click(find(contract, JButton.class, "Add")));
		// Fitness, position, chemistry and training forms all take the same steps: their field
		// that starts at 16 gets 12 and the entry is added.
		Class<? extends JPanel>[] forms = new Class[] { FitnessOptionPanel.class, PositionOptionPanel.class,
				ChemistryOptionPanel.class, TrainingOptionPanel.class };
		for (Class<? extends JPanel> form : forms) {
			JPanel formPanel = find(panel, form, null);
			find(formPanel, JTextField.class, "16").setText("12");
			assertNull(click(find(formPanel, JButton.class, "Add")));
		}
		JList<?> list = find(panel, JList.class, null);
		// The player and contract entries plus the four forms give six, in the order added: player
		// 0, contract 1, then fitness 2 up to training 5.
		assertEquals(6, list.getModel().getSize());

		// the contract opens in its form, gets the high silver detail and a new sell price
		choose(list, 1);
		// Opening an entry swaps the form's Add button for Save, so finding Save shows the
		// contract was loaded.
		assertNotNull(find(contract, JButton.class, "Save"));
		// the form's grid holds the detail combo beside its label
		((JComboBox<?>) find(contract, JPanel.class, null).getComponent(3)).setSelectedItem(
				SearchFields.ContractCardLevelTypeSilver.high.toString());
		// The field holding 250 is the sell price here; the buy price field keeps 200, as checked
		// after the restart.
		find(contract, JTextField.class, "250").setText("900");
		assertNull(click(find(contract, JButton.class, "Save")));
		// After the save the form is back to adding.
		assertNotNull(find(contract, JButton.class, "Add"));

		// choosing the entry that its form already holds returns the form to adding
		choose(list, 0);
		assertNotNull(find(player, JButton.class, "Save"));
		// The second choice of index 0 hits the entry the player form already holds.
		choose(list, 0);
		assertNotNull(find(player, JButton.class, "Add"));

		// the position, chemistry and training entries open with their page size, so a save keeps it
		for (int i = 1; i < forms.length; i++) {
			// i runs from 1 to 3, so list indices 3, 4 and 5 pair with position, chemistry and
			// training; the fitness entry at 2 is not reopened.
			choose(list, 2 + i);
			assertNull(click(find(find(panel, forms[i], null), JButton.class, "Save")));
		}

		// From here every value is read back from SessionManager after its restart.
		TestSupport.restart(SessionManager.class);
		List<SearchParameters> items = SessionManager.INSTANCE().getSearchItemsList();
		assertEquals(6, items.size());
		PlayerSearchItem messi = (PlayerSearchItem) items.get(0);
		assertEquals("Messi", messi.getName());
		// The level is kept as the lowercase text gold although the combo was given
		// SearchFields.Level.Gold; the command any and the page count 1 were never set by the
		// test.
		assertEquals("gold", messi.getLevel());
		assertEquals("any", messi.getCommand());
		assertEquals(1, messi.getMaxSearchPageCount());
		ContractSearchItem silver = (ContractSearchItem) items.get(1);
		assertEquals("silver", silver.getLevel());
		assertEquals(SearchFields.ContractCardLevelTypeSilver.high.getValue(), silver.getCardLevelDetail());
		assertEquals("900", silver.getSellPrice());
		// 200 is the buy price the form already held, untouched by the edit.
		assertEquals("200", silver.getBuyPrice());
		assertEquals(FitnessSearchItem.class, items.get(2).getClass());
		assertEquals("any", ((PositionSearchItem) items.get(3)).getPositionStyle());
		assertEquals("any", ((ChemistryStyleSearchItem) items.get(4)).getChemistryStyle());
		assertEquals(TrainingSearchItem.class, items.get(5).getClass());
		// Indices 2 to 5 are the four form entries whose page field was set to 12.
		for (int i = 2; i < 6; i++) {
			assertEquals("12", items.get(i).getMaxPageResult());
		}
	}

	@Test
	public void anEmptyOrNonNumericPriceLeavesTheListAsItWas() throws Exception {
		// The count is taken first because the shared list may already hold entries added by
		// another test.
		int before = SessionManager.INSTANCE().getSearchItemsList().size();
		FitnessOptionPanel fitness = find(panel, FitnessOptionPanel.class, null);
		// An empty price here and a non-numeric one below each give the same message and add
		// nothing.
		find(fitness, JTextField.class, "200").setText("");
		assertEquals("Some of field is empty or has wrong value!", click(find(fitness, JButton.class, "Add")));
		PositionOptionPanel position = find(panel, PositionOptionPanel.class, null);
		find(position, JTextField.class, "250").setText("abc");
		assertEquals("Some of field is empty or has wrong value!", click(find(position, JButton.class, "Add")));
		assertEquals(before, SessionManager.INSTANCE().getSearchItemsList().size());
		// The restart shows that neither refused entry was stored.
		TestSupport.restart(SessionManager.class);
		assertEquals(before, SessionManager.INSTANCE().getSearchItemsList().size());
		// The shared panel would keep the bad text otherwise, so both forms are cleared for the
		// tests that follow.
		fitness.clearAllFields();
		position.clearAllFields();
	}

	@Test
	public void settingsAreSavedAndReadAfterRestart() throws Exception {
		// Tab 2 of the panel's tabbed pane holds the settings; its fields are found by their
		// starting text, 2 and 150.
		Container settingsTab = (Container) find(panel, JTabbedPane.class, null).getComponentAt(2);
		JTextField sleepTime = find(settingsTab, JTextField.class, "2");
		JButton save = find(settingsTab, JButton.class, "Save");
		sleepTime.setText("two");
		// A non-numeric sleep time is refused with the shared input message.
		assertEquals("Some of field is empty or has wrong value!", click(save));
		sleepTime.setText("5");
		// Selected as the Long 6; getAuctionDuration then reads back 6.
		find(settingsTab, JComboBox.class, null).setSelectedItem(6L);
		find(settingsTab, JTextField.class, "150").setText("300");
		assertEquals("Settings saved!", click(save));

		TestSupport.restart(ApplicationParametersManager.class);
		ApplicationParametersManager settings = ApplicationParametersManager.INSTANCE();
		// The sleep time typed as 5 reads back as 5000; the trade pile size was not touched and
		// reads 30.
		assertEquals(5000, settings.getSleepTime());
		assertEquals(6, settings.getAuctionDuration());
		assertEquals(300, settings.getMinCoinsValue());
		assertEquals(30, settings.getTradePileSize());
	}

	/**
	 * Runs on the event thread and waits for it.
	 */
	private static void choose(final JList<?> list, final int index) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {

			@Override
			public void run() {
				list.setSelectedIndex(index);
				// Besides setting the index, sends one MOUSE_CLICKED at 5,5 with click count 1, so
				// the list's mouse listeners run with the new selection already in place.
				list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1,
						false));
			}
		});
	}
}
