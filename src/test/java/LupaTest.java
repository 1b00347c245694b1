/*
 * Tests the magnifier. A lens click cycles the zoom through 1, 2, 4 and back to 1 around the lens
 * centre. Strokes made under zoom are saved in sheet units. The colour box sets the pencil's
 * colour, and the handle and the box can be dragged. naTela checks where the first point is shown
 * on screen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import model.Posicao;
import view.Tela;

public class LupaTest {
	// a lente em (645,270) e a ponta do lapis em (590,440), com o pan inicial (40,10)
	static void lente(Tela tela) {
		// The lens centre (645,270) on the sheet is (685,280) on screen.
		Mesa.arrasta(tela, 685, 280);
	}

	static void naTela(Tela tela, double x, double y) {
		Posicao p = tela.folha.posRelativa(tela.listaPontos.proximo.posicao);
		assertEquals(x, p.x, 1e-9);
		assertEquals(y, p.y, 1e-9);
	}

	@Test
	public void lenteAmpliaEmTornoDoCentro() {
		Tela tela = Mesa.tela("");
		Mesa.arrasta(tela, 630, 450);
		lente(tela);
		assertEquals(2, tela.folha.zoom(), 0);
		// Scaling by 2 around (685,280): 685 + 2·(630 − 685) = 575 and 280 + 2·(450 − 280) = 620.
		naTela(tela, 575, 620);
		lente(tela);
		assertEquals(4, tela.folha.zoom(), 0);
		// At zoom 4: 685 + 4·(−55) = 465 and 280 + 4·170 = 960.
		naTela(tela, 465, 960);
		lente(tela);
		assertEquals(1, tela.folha.zoom(), 0);
		naTela(tela, 630, 450);
	}

	@Test
	public void tracoComZoomEmUnidadesDaFolha() {
		Tela tela = Mesa.tela("");
		lente(tela);
		Mesa.arrasta(tela, 630, 450, 650, 450, 670, 470);
		// At zoom 2, screen (650,450) maps to sheet (645 + (650 − 685)/2, 270 + (450 − 280)/2) =
		// (627.5,355), and (670,470) to (637.5,365).
		assertTrue(tela.gerarCodigo(null).contains(" 627.5 355.0 637.5 365.0 "));
	}

	@Test
	public void corDaCaixaVaiParaOLapis() {
		Tela tela = Mesa.tela("");
		Mesa.arrasta(tela, 90, 175);
		Mesa.arrasta(tela, 90, 252);
		Mesa.arrasta(tela, 630, 450, 650, 450, 670, 470);
		tela.lapis.colarTexto("a");
		Mesa.pinta(tela);
		String codigo = tela.gerarCodigo(null);
		// The colour picked at (90,252) goes to both the stroke (CL) and the pasted text (CT).
		assertTrue(codigo.contains("CL 255 0 0 "));
		assertTrue(codigo.contains("CT 255 0 0 "));
		Mesa.arrasta(tela, 90, 175);
		Mesa.arrasta(tela, 90, 352);
		Mesa.arrasta(tela, 670, 470, 690, 470);
		assertTrue(tela.gerarCodigo(null).contains("CL 0 0 255 "));
	}

	@Test
	public void arrastaCaboECaixa() {
		Tela tela = Mesa.tela("");
		// The handle drag (−100,−100) takes the lens from sheet (645,270) to (545,170) and leaves
		// the zoom at 1.
		Mesa.arrasta(tela, 725, 320, 700, 300, 625, 220);
		Mesa.arrasta(tela, 100, 175, 120, 200, 150, 230);
		assertEquals(1, tela.folha.zoom(), 0);
		assertEquals("", tela.gerarCodigo(null));
		assertTrue(tela.lupa.posicaoDentro(new Posicao(545, 170)));
		assertTrue(tela.caixaLapis.posicaoDentro(new Posicao(65, 210)));
		assertFalse(tela.caixaLapis.posicaoDentro(new Posicao(65, 245)));
		// Once hidden, neither instrument reports any position as inside it.
		tela.semInstrumentos = "magnifier,color_pens";
		assertFalse(tela.lupa.posicaoDentro(new Posicao(545, 170)));
		assertFalse(tela.caixaLapis.posicaoDentro(new Posicao(65, 210)));
	}
}
