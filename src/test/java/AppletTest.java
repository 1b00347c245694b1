/*
 * Checks that HTML.gerarHTML escapes parameter values as entities. It also checks that
 * RiskoApplet, given a drawing either as inline text or as a file URL, returns it unchanged from
 * getAnswer. The applet helper calls only init, without start.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;

import model.HTML;

public class AppletTest {
	/**
	 * A header, one point and one segment, each record ending in " !\n".
	 */
	static final String RSK = "# RISKO V 2.2 !\nP 10.0 20.0 CP 0 0 0 STEP 0 !\nR 1.0 2.0 3.0 4.0 CL 0 0 0 TL 0 EL 1.0 STEP 0 !\n";

	@Test
	public void paginaEscapaOsParametros() {
		// The quote, ampersand, angle brackets and apostrophe must each come out as an entity,
		// while the newline is kept as it is.
		String pagina = HTML.gerarHTML("T", "<p>E</p>", "# a\"b & c<d>'e !\nf", "pencil,compass,,,,,", "en");
		assertTrue(pagina.contains("<param name=\"MA_PARAM_Proposition\" value=\"# a&quot;b &amp; c&lt;d&gt;&#39;e !\nf\"/>"));
		assertTrue(pagina.contains("<param name=\"MA_PARAM_noInstruments\" value=\"pencil,compass,,,,,\"/>"));
	}

	// o texto de gerarCodigo, com as quebras de linha, como a pagina o guarda
	@Test(timeout = 20000)
	public void appletLeOTextoDaPagina() {
		assertEquals(RSK, applet(RSK).getAnswer());
	}

	@Test(timeout = 20000)
	public void appletLeAUrlDoArquivo() throws Exception {
		File rsk = File.createTempFile("risko", ".rsk");
		rsk.deleteOnExit();
		// RSK is plain ASCII, so the default charset cannot change the bytes.
		Files.write(rsk.toPath(), RSK.getBytes());
		assertEquals(RSK, applet(rsk.toURI().toString()).getAnswer());
	}

	private static RiskoApplet applet(final String proposicao) {
		RiskoApplet applet = new RiskoApplet();
		applet.setStub(new AppletStub() {
			public String getParameter(String nome) {
				// Every other parameter name receives "pencil,compass". The base URLs and the
				// context are null.
				return nome.equals("MA_PARAM_Proposition") ? proposicao : nome.equals("lang") ? "en" : "pencil,compass";
			}

			public boolean isActive() {
				return true;
			}

			public URL getDocumentBase() {
				return null;
			}

			public URL getCodeBase() {
				return null;
			}

			public AppletContext getAppletContext() {
				return null;
			}

			public void appletResize(int largura, int altura) {
			}
		});
		applet.init();
		return applet;
	}
}
