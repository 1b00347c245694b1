import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

import org.junit.Test;

import view.Tela;

public class LapisTest {
	/**
	 * Hiding everything except the pencil and the set squares keeps the other instruments out of
	 * these clicks.
	 */
	static final String OUTROS = "compass,magnifier,color_pens";

	@Test
	public void pontosETraco() {
		Tela tela = Mesa.tela(OUTROS);
		Mesa.arrasta(tela, 630, 450);
		Mesa.arrasta(tela, 634, 446, 624, 456, 614, 450);
		Mesa.arrasta(tela, 610, 454);
		String cod = tela.gerarCodigo(null);
		// The stroke runs from the first point to the second; its end (570,444) is the second
		// click (610,454) minus the pan.
		assertEquals("# RISKO V 2.2 !\nP 590.0 440.0 CP 0 0 0 STEP 0 !\n"
				+ "X 3 590.0 440.0 580.0 450.0 570.0 444.0 CL 0 0 0 TL 0 EL 1.0 STEP 0 !\n"
				+ "P 570.0 444.0 CP 0 0 0 STEP 0 !\n", cod);
		// Reading the saved text back and saving again must reproduce it exactly.
		tela.lerCodigo(cod);
		assertEquals(cod, tela.gerarCodigo(null));
	}

	@Test
	public void tipoDeLinha() {
		Tela tela = Mesa.tela(OUTROS);
		// The stroke made after the click at (701,379) saves line type 1.
		Mesa.arrasta(tela, 701, 379);
		Mesa.arrasta(tela, 630, 450, 620, 460);
		assertTrue(tela.gerarCodigo(null).contains("TL 1 "));
	}

	@Test
	public void colaTexto() {
		Tela tela = Mesa.tela(OUTROS);
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("x#2 @"), null);
		tela.colarTexto();
		Mesa.pinta(tela);
		// The text sits at the pencil tip (590,440) and is saved form-encoded: '#' becomes %23,
		// the space becomes '+' and '@' becomes %40.
		assertTrue(tela.gerarCodigo(null).endsWith("T 590.0 440.0 x%232+%40 CT 0 0 0 STEP 0 !\n"));
	}

	@Test
	public void tracoNoPasso() {
		Tela tela = Mesa.tela(OUTROS);
		// Two clicks here raise the step to 2, and the following stroke is saved with STEP 2.
		Mesa.arrasta(tela, 674, 522);
		Mesa.arrasta(tela, 674, 522);
		Mesa.arrasta(tela, 630, 450, 600, 450, 570, 450);
		assertTrue(tela.gerarCodigo(null).contains("STEP 2 "));
		assertEquals(0, Mesa.pinta(tela).getRGB(600, 450) & 0xFFFFFF);
		Mesa.arrasta(tela, 586, 522);
		// After the click at (586,522) the stroke's pixel turns white, so the sheet is back before
		// the stroke's step.
		assertEquals(0xFFFFFF, Mesa.pinta(tela).getRGB(600, 450) & 0xFFFFFF);
	}

	@Test
	public void corpoMoveSemRiscar() {
		Tela tela = Mesa.tela(OUTROS);
		// Dragging by the body only moves the pencil; the later click leaves the one point.
		Mesa.arrasta(tela, 672, 408, 622, 428, 572, 448);
		Mesa.arrasta(tela, 530, 490);
		assertEquals("# RISKO V 2.2 !\nP 490.0 480.0 CP 0 0 0 STEP 0 !\n", tela.gerarCodigo(null));
	}
}
