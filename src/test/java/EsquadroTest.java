/*
 * Drives the 45 and 60 degree set squares with screen-coordinate drags: rotating, sliding and
 * snapping them. It then checks that pencil strokes follow their edges and where esquadro60's
 * edges end up. Hiding triangle_45 leaves its area unpainted and lets the pencil draw freely.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import model.Posicao;
import model.Reta;
import view.Tela;

public class EsquadroTest {
	@Test
	public void giraERiscaNaAresta() {
		Tela tela = Mesa.tela(LapisTest.OUTROS);
		Mesa.arrasta(tela, 340, 100, 304, 208);
		Mesa.arrasta(tela, 672, 408, 224, 210);
		Mesa.arrasta(tela, 182, 252, 162, 262);
		Mesa.arrasta(tela, 204, 220, 223, 201);
		Mesa.arrasta(tela, 181, 243, 161, 250, 121, 258);
		Reta r = tela.listaRetas.proximo;
		// Both ends satisfy x + 7y = 1750, so the stroke lies on a single line of slope -1/7, the
		// rotated edge.
		assertEquals(1750, r.inicio.x + 7 * r.inicio.y, 1e-6);
		assertEquals(1750, r.fim.x + 7 * r.fim.y, 1e-6);
		assertTrue(tela.gerarCodigo(null).contains("X 2 142.0 242.0 122.0 252.0 "));
	}

	@Test
	public void encaixaEDesliza() {
		Tela tela = Mesa.tela(LapisTest.OUTROS);
		Mesa.arrasta(tela, 340, 330, 298, 214);
		Mesa.arrasta(tela, 232, 322, 212, 302);
		Mesa.arrasta(tela, 672, 408, 225, 316);
		Mesa.arrasta(tela, 183, 358, 223, 398);
		Mesa.arrasta(tela, 215, 301, 255, 281);
		Mesa.arrasta(tela, 265, 356, 253, 288);
		Mesa.arrasta(tela, 213, 328, 253, 368);
		// The edge near (205,205) has x + y = 410 at both ends: the line of slope -1 through that
		// point.
		Reta e = tela.esquadro60.bordaPerto(new Posicao(205, 205));
		assertEquals(410, e.inicio.x + e.inicio.y, 1e-6);
		assertEquals(410, e.fim.x + e.fim.y, 1e-6);
		Reta b = tela.listaRetas.proximo, a = b.proximo;
		assertEquals(1, (a.fim.y - a.inicio.y) / (a.fim.x - a.inicio.x), 1e-6);
		assertEquals(1, (b.fim.y - b.inicio.y) / (b.fim.x - b.inicio.x), 1e-6);
		// For two lines of slope 1, (Δx - Δy)/√2 between points on each is their perpendicular
		// distance. Here it is 42.43, which is about 30·√2.
		assertEquals(42.43, (b.inicio.x - a.inicio.x - b.inicio.y + a.inicio.y) / Math.sqrt(2), 0.01);
	}

	@Test
	public void deslizaDuasVezes() {
		Tela tela = Mesa.tela(LapisTest.OUTROS);
		Mesa.arrasta(tela, 340, 335, 165, 510);
		Mesa.arrasta(tela, 125, 399, 120, 249);
		Mesa.arrasta(tela, 130, 230, 130, 290);
		Mesa.arrasta(tela, 130, 290, 136, 320);
		Reta e = tela.esquadro60.bordaPerto(new Posicao(120, 340));
		// After two slides the edge near (120,340) is vertical at x = 120.
		assertEquals(120, e.inicio.x, 1e-6);
		assertEquals(120, e.fim.x, 1e-6);
	}

	@Test
	public void ocultoNaoGuia() {
		Tela tela = Mesa.tela("triangle_45," + LapisTest.OUTROS);
		// Pixel (200,150) stays white, so nothing of the hidden square is painted there.
		assertEquals(0xFFFFFF, Mesa.pinta(tela).getRGB(200, 150) & 0xFFFFFF);
		Mesa.arrasta(tela, 672, 408, 304, 162);
		Mesa.arrasta(tela, 262, 204, 282, 194);
		// The free stroke is the first record. Its start (222,194) is the press (262,204) minus
		// the pan (40,10).
		assertTrue(tela.gerarCodigo(null).startsWith("# RISKO V 2.2 !\nX 2 222.0 194.0 "));
	}

	@Test
	public void sobrepostoNaoPrende() {
		Tela tela = Mesa.tela(LapisTest.OUTROS);
		Mesa.arrasta(tela, 200, 380, 200, 280);
		Mesa.arrasta(tela, 200, 280, 230, 280);
		assertEquals(150, tela.esquadro60.bordaPerto(new Posicao(150, 300)).inicio.x, 1e-6);
	}
}
