/*
 * Runs the drawing screen as an applet inside a web page. init picks a locale from the "lang"
 * parameter, loads the i18n.lang bundle, then builds the interface on the Swing event thread and
 * waits for it to finish. createGUI makes a Tela with the MA_PARAM_noInstruments parameter and
 * loads a starting activity from MA_PARAM_Proposition, either as inline text or as content fetched
 * from a URL. getAnswer and getEvaluation give the host page the current code and a fixed score of
 * "0".
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JApplet;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import view.Tela;

public class RiskoApplet extends JApplet {

	private static final long serialVersionUID = 7488512939532542640L;
	private Tela tela;
	private ResourceBundle messages;

	public void init() {

		try {
			// A missing or empty lang parameter keeps the default locale.
			String MA_PARAM_lang = getParameter("lang");
			// obter localidade
			Locale locale = Locale.getDefault();
			if (MA_PARAM_lang != null && !MA_PARAM_lang.isEmpty()) {
				locale = new Locale(MA_PARAM_lang);
			}
			// messages must be set here, before createGUI runs, because createGUI reads it for its
			// error dialogs.
			messages = ResourceBundle.getBundle("i18n.lang", locale);

			// criar interface
			SwingUtilities.invokeAndWait(new Runnable() 	{
				public void run() 		{
					// invokeAndWait returns only after the screen exists; an exception thrown by
					// createGUI comes back wrapped and is shown by the catch below.
					createGUI();
				}
			});
		}
		catch (Exception e)  	{
			JOptionPane.showMessageDialog(this, messages.getString("gui_error") + "(" + e.toString() + ")", messages.getString("error_title"), JOptionPane.ERROR_MESSAGE);
		}


	}

	private void createGUI() {
		// ler atividade inicial
		String MA_PARAM_Proposition = getParameter("MA_PARAM_Proposition");
		// Null when the page gives no such parameter; Tela receives it unchanged.
		String MA_PARAM_noInstruments = getParameter("MA_PARAM_noInstruments");
		// criar tela com parametro
		tela = new Tela(messages, MA_PARAM_noInstruments);

		// formatar applet
		tela.setSize(800, 600);

		// se tiver atividade inicial: carrega
		if (MA_PARAM_Proposition != null && !MA_PARAM_Proposition.isEmpty()) {
			// ler de String
			if (MA_PARAM_Proposition.startsWith("# RISKO")) {
				// Text that already starts with the "# RISKO" header is loaded as it is, with no
				// network access.
				tela.lerCodigo(MA_PARAM_Proposition);
			}
			// ler de URL
			else {
				try {
					String linha = "";
					// With a null context the value must be an absolute URL; anything else ends in
					// the MalformedURLException dialog.
					URL url = new URL(null, MA_PARAM_Proposition);
					BufferedReader entradaAlta = 
							new BufferedReader(new InputStreamReader(url.openStream()));
					try {
						MA_PARAM_Proposition = "";
						// readLine drops line breaks, so each line gets a "!" if it lacks one and
						// the lines are joined: "a" then "b!" gives "a!b!".
						while ((linha = entradaAlta.readLine()) != null) {
							if (!linha.endsWith("!")) {
								linha += "!";
							}
							MA_PARAM_Proposition += linha;
						}
					} finally {
						// Closes the reader even when a read fails part way.
						entradaAlta.close();
					}
					tela.lerCodigo(MA_PARAM_Proposition);
				}
				catch (MalformedURLException e) {
					JOptionPane.showMessageDialog(this, messages.getString("applet_url_error") + " (" 
							+ e.toString() + ")", messages.getString("error_title"), JOptionPane.ERROR_MESSAGE);
				}
				catch (IOException e) {
					JOptionPane.showMessageDialog(this, messages.getString("applet_content_error") + " (" 
							+ e.toString() + ")", messages.getString("error_title"), JOptionPane.ERROR_MESSAGE);
				}
				catch (Exception e) {
					// Catches any other failure, including one thrown while lerCodigo reads the
					// text.
					JOptionPane.showMessageDialog(this, messages.getString("error_text")
							 + e.getLocalizedMessage() + " (" + e.toString() + ")", messages.getString("error_title"), 
									 JOptionPane.ERROR_MESSAGE);
				}
			}
		}
		// adicionar tela e iniciar atividade
		add(tela);
	}

	public String getAnswer() {
		// Passes null to gerarCodigo and returns the code it builds.
		return tela.gerarCodigo(null);
	}

	public String getEvaluation() {
		return "0";
	}

}
