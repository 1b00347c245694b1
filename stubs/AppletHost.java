// Stand-in for the browser's Java plug-in that runs the page's applet: it reads the <object>'s size
// and <param>s from the page, runs RiskoApplet with them in a window of that size and, when the
// window closes, prints getAnswer() and getEvaluation() as the page's script would read them.
// Run: java -cp target/Risko.jar stubs/AppletHost.java page.html

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

@SuppressWarnings("removal")
public class AppletHost {
	public static void main(String[] args) throws Exception {
		final File pagina = new File(args[0]).getAbsoluteFile();
		String html = new String(Files.readAllBytes(pagina.toPath()));
		final String objeto = achar(html, "(?s)<object\\b[^>]*>");
		final Map<String, String> params = new HashMap<String, String>();
		Matcher m = Pattern.compile("<param\\s+name=\"([^\"]*)\"\\s+value=\"([^\"]*)\"\\s*/?>").matcher(html);
		while (m.find()) {
			params.put(m.group(1), desfazer(m.group(2)));
		}
		final URL base = pagina.getParentFile().toURI().toURL();
		final RiskoApplet applet = new RiskoApplet();
		applet.setStub(new AppletStub() {
			public boolean isActive() {
				return true;
			}
			public URL getDocumentBase() {
				return base;
			}
			public URL getCodeBase() {
				return base;
			}
			public String getParameter(String nome) {
				return params.get(nome);
			}
			public AppletContext getAppletContext() {
				return null;
			}
			public void appletResize(int largura, int altura) {
			}
		});
		applet.init();
		applet.start();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				JFrame janela = new JFrame(pagina.getName());
				applet.setPreferredSize(new Dimension(Integer.parseInt(achar(objeto, "width=\\s*\"(\\d+)\"")),
						Integer.parseInt(achar(objeto, "height=\\s*\"(\\d+)\""))));
				janela.add(applet);
				janela.pack();
				janela.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						System.out.println("getAnswer:");
						System.out.print(applet.getAnswer());
						System.out.println("getEvaluation: " + applet.getEvaluation());
						System.exit(0);
					}
				});
				janela.setVisible(true);
			}
		});
	}

	private static String achar(String texto, String regex) {
		Matcher m = Pattern.compile(regex).matcher(texto);
		m.find();
		return m.group(m.groupCount());
	}

	private static String desfazer(String valor) {
		return valor.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'")
				.replace("&amp;", "&");
	}
}
