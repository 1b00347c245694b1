import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import model.Simbolo;

import view.Tela;

// classe principal -> aplicacao janela
public class Risko extends Frame {

	private static final long serialVersionUID = -158504880424836174L;
	private static String appTitle = "Risko v2.2.23";
	private static Tela tela;
	private Image logo_image;
	private InputStream logo_file;
	private static ResourceBundle messages;
	private String semInstrumentos = "";

	/**
	 * messages must already hold a bundle here: main loads it before calling this, and both Tela
	 * and the error dialogs read it.
	 */
	public Risko() {
		setSize(800, 600);
		// criar tela com parametro
		tela = new Tela(messages, semInstrumentos);
		try {
			// Decodes the code source's path (e.g. %20 to a space) and keeps what comes before the
			// jar name, so /opt/app/Risko.jar gives /opt/app/. When not run from Risko.jar nothing is
			// split off and the whole decoded path (the classes folder) is kept.
			tela.diretorio = URLDecoder.decode(getClass().getProtectionDomain().getCodeSource().getLocation().getPath(), "UTF8").split("Risko.jar")[0].replace("file:", "");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(tela, messages.getString("error_text") + e.getLocalizedMessage() +
					"[" + e.toString() + "]", messages.getString("error_title"), JOptionPane.ERROR_MESSAGE);
		}

		add(tela);
		setTitle(appTitle);
		// tentar ler logo para o icone
		try {
			// A missing resource leaves logo_image null, and setIconImage then receives null.
			logo_file = getClass().getResourceAsStream("/assets/logo.png");
			if (logo_file != null) {
				try {
					logo_image = ImageIO.read(logo_file);
				} finally {
					logo_file.close();
				}
			}
			setIconImage(logo_image);
		} catch (IOException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(tela, messages.getString("error_text") + e.getLocalizedMessage() +
					"[" + e.toString() + "]", messages.getString("error_title"), JOptionPane.ERROR_MESSAGE);
		}

		// tratador de eventos: fechar aplicacao
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				Frame frame = (Frame) e.getSource();
				frame.dispose();
				System.exit(0);
			}
		});

		// tratador de eventos: atalhos
		KeyAdapter keys;
		// One listener serves both the frame and tela, so shortcuts work whichever has focus.
		// Letter shortcuts need Ctrl; F1 does not. The first matching branch wins.
		keys = new KeyAdapter() {
			public void keyPressed(KeyEvent e) {

				boolean ctrl = e.isControlDown();
				int key = e.getKeyCode();

				if (key == KeyEvent.VK_F1) { // ajuda
					String help = appTitle + messages.getString("help_about") + messages.getString("help_text");
					JOptionPane.showMessageDialog(tela, help, messages.getString("help_title"), JOptionPane.INFORMATION_MESSAGE,null);
					return;
				}
				else if ((key == KeyEvent.VK_N) && (ctrl)) {	//novo
					tela.novo();
					return;
				}
				else if ((key == KeyEvent.VK_S) && (ctrl)) {	// salvar
					tela.salva();
					return;
				}
				else if ((key == KeyEvent.VK_H) && (ctrl)) {	// exporta para HTML
					tela.salvaComoHTML();
					return;
				}
				else if ((key == KeyEvent.VK_A) && (ctrl)) {	// abrir
					tela.abre();
					return;
				}
				else if ((key == KeyEvent.VK_V) && (ctrl)) {	// colar texto
					tela.colarTexto();
					return;
				}
				else if ((key == KeyEvent.VK_P) && (ctrl)) { //imprimir
					tela.iniciaImpressao();
					return;
				}
				else if ((key == KeyEvent.VK_M) && (ctrl)) { // mostrar tabela de simbolos
					JOptionPane.showMessageDialog(tela, Simbolo.tabelaSimbolos(messages.getString("math_title")), messages.getString("math_title"), JOptionPane.INFORMATION_MESSAGE,null);
					return;
				}
				else if ((key == KeyEvent.VK_X) && (ctrl)) { // sair do programa
					Frame frame;
					// When tela is the source, the frame is its root; the cast expects that root
					// to be a Frame.
					if (e.getSource().equals(tela)) {
						frame = (Frame) SwingUtilities.getRoot(tela);
					} else {
						frame = (Frame) e.getSource();
					}
					frame.dispose();
					System.exit(0);
				}
			}
		};
		addKeyListener(keys);
		tela.addKeyListener(keys);
	}

	public static void main(final String args[]) {
		EventQueue.invokeLater(new Runnable() {

			public void run() {
				try {
					Locale locale = Locale.getDefault();
					// -lang vale em qualquer posicao: o idioma e lido antes de criar a janela
					for (int i = 0; i < args.length - 1; i++) {
						if (args[i].equals("-lang") || args[i].equals("-l")) {
							locale = new Locale(args[i + 1]);
						}
					}
					Locale.setDefault(locale);
					messages = ResourceBundle.getBundle("i18n.lang", locale);
					
					Risko risko = new Risko();
					// se tiver parametro: carregar arquivo ou imprimir ajuda ou imprimir versao
					if (args.length > 0) {
						// Options run in argument order (-lang was already read above), so -file
						// opens before a later -ni is applied. Value options read args[i + 1]
						// without skipping it, and a missing value throws into the catch below.
						for (int i = 0; i < args.length; i++) {
							if (args[i].equals("-help") || args[i].equals("-h")) {
								System.out.println(messages.getString("help_prompt"));
								return;
							} else if (args[i].equals("-version") || args[i].equals("-v")) {
								System.out.println(appTitle);
								return;
							} else if (args[i].equals("-lang") || args[i].equals("-l")) {
								locale = new Locale(args[i + 1]);
								Locale.setDefault(locale);
								messages = ResourceBundle.getBundle("i18n.lang", locale);
							} else if (args[i].equals("-file") || args[i].equals("-f")) {
								tela.abre(args[i + 1]);
							}
							else if (args[i].equals("-ninstruments") || args[i].equals("-ni")) { 
								// This replaces the value the constructor passed. Player hides
								// itself when this text contains player, e.g. -ni player.
								tela.semInstrumentos = args[i + 1];
							}
						}
					}
					risko.setVisible(true);
				} catch (Exception e) {
					JOptionPane.showMessageDialog(tela, messages.getString("error_text") + e.getLocalizedMessage() +
							"[" + e.toString() + "]", messages.getString("error_title"), JOptionPane.ERROR_MESSAGE);
					e.printStackTrace();
				}
			}
		});
	}
}
