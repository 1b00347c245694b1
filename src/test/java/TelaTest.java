/*
 * Exercises Tela as a whole. It checks that the saved text survives a file round trip and that
 * text is drawn from its step. It also checks that panning the sheet carries the instruments, that
 * the player's buttons move the step, that printing uses real size, and that symbols keep text
 * indices. DESENHO holds one record of each kind: P, R, A, T and X.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import control.Impressao;
import model.Ponto;
import model.Posicao;
import model.Simbolo;
import view.Tela;

public class TelaTest {
	static final String DESENHO = "# RISKO V 2.2 !\n"
			+ "P 100.0 120.0 CP 255 0 0 STEP 0 !\n"
			+ "R 50.0 60.0 250.0 60.0 CL 0 0 255 TL 1 EL 2.0 STEP 1 !\n"
			+ "A 300.0 300.0 80.0 0.0 90.0 CL 0 128 0 TL 2 EL 1.0 STEP 0 !\n"
			+ "T 120.0 400.0 x%232+%40 CT 0 0 0 STEP 2 !\n"
			+ "X 3 10.0 10.0 20.0 25.0 30.0 15.0 CL 0 0 0 TL 0 EL 1.0 STEP 0 !\n";

	@Test
	public void abreESalvaOMesmoTexto() throws Exception {
		File arquivo = File.createTempFile("desenho", ".rsk");
		Files.write(arquivo.toPath(), DESENHO.getBytes("UTF-8"));
		Tela tela = Mesa.tela("");
		tela.abre(arquivo.getPath());
		Mesa.pinta(tela);
		assertEquals(DESENHO, tela.gerarCodigo(null));
		// linhas em branco sao puladas
		tela.lerCodigo(DESENHO.replace("STEP 0 !\n", "STEP 0 !\n !\n"));
		Mesa.pinta(tela);
		assertEquals(DESENHO, tela.gerarCodigo(null));
	}

	@Test
	public void textoComSetaNoMeioFicaDesdeOSeuPasso() {
		Tela tela = Mesa.tela("");
		// "a-%3Eb" decodes to "a->b". Its screen position is (400,50) plus the pan (40,10), inside
		// the area scanned for dark pixels.
		tela.lerCodigo("# RISKO V 2.2 !\nT 400.0 50.0 a-%3Eb CT 0 0 0 STEP 0 !\n");
		BufferedImage imagem = Mesa.pinta(tela);
		int escuros = 0;
		for (int x = 440; x < 480; x++) {
			for (int y = 45; y < 65; y++) {
				if ((imagem.getRGB(x, y) & 0xFFFFFF) == 0) {
					escuros++;
				}
			}
		}
		assertTrue(escuros > 0);
	}

	@Test
	public void arrastarAFolhaMoveTambemOsInstrumentos() {
		Tela tela = Mesa.tela("");
		Posicao canto = tela.folha.posRelativa(new Posicao(0, 0));
		int botao = tela.player.botX[0];
		// Dragging empty space by (+30,−20) pans the sheet origin 30 pixels right, and the
		// player's first button moves by the same 30.
		Mesa.arrasta(tela, 300, 560, 330, 540);
		assertEquals(canto.x + 30, tela.folha.posRelativa(new Posicao(0, 0)).x, 0.01);
		assertEquals(botao + 30, tela.player.botX[0]);
	}

	@Test
	public void playerMostraCadaObjetoAPartirDoSeuPasso() {
		Tela tela = Mesa.tela("");
		tela.lerCodigo("# RISKO V 2.2 !\nP 100.0 120.0 CP 0 0 0 STEP 2 !\n");
		Posicao ponto = tela.folha.posRelativa(new Posicao(100, 120));
		int[] botoes = tela.player.botX;
		int y = tela.player.botY[0] + 12;
		assertEquals(0xFFFFFF, Mesa.pinta(tela).getRGB(ponto.intX(), ponto.intY()) & 0xFFFFFF);
		// Two clicks on button 3 reach step 2, where the point marked STEP 2 becomes visible.
		Mesa.arrasta(tela, botoes[3] + 12, y);
		Mesa.arrasta(tela, botoes[3] + 12, y);
		assertEquals(2, tela.passo);
		assertEquals(0, Mesa.pinta(tela).getRGB(ponto.intX(), ponto.intY()) & 0xFFFFFF);
		Mesa.arrasta(tela, botoes[1] + 12, y);
		assertEquals(1, tela.passo);
		Mesa.arrasta(tela, botoes[4] + 12, y);
		assertEquals(2, tela.passo);
		Mesa.arrasta(tela, botoes[0] + 12, y);
		assertEquals(0, tela.passo);
		// A drag of −30 on the player's box moves it from x = 480 to 450.
		Mesa.arrasta(tela, botoes[0] + 90, y + 20, botoes[0] + 60, y);
		assertEquals(480 - 30, tela.player.posicaoCaixa.x, 0.01);
	}

	@Test
	public void oPrimeiroObjetoPintadoUmaVezESalvo() {
		Tela tela = Mesa.tela("");
		// Attaches a node to the list head directly, without lerCodigo; only the nodes after the
		// head are saved.
		tela.listaPontos.proximo = new Ponto(5, 6, tela.folha);
		Mesa.pinta(tela);
		assertEquals("# RISKO V 2.2 !\nP 5.0 6.0 CP 0 0 0 STEP 0 !\n", tela.gerarCodigo(null));
	}

	@Test
	public void semInstrumentosEscondeOPlayer() {
		Tela tela = Mesa.tela("compass,player");
		Posicao canto = tela.folha.posRelativa(new Posicao(0, 0));
		// The press falls where the player's box would be; with the player hidden, it pans the
		// sheet instead.
		Mesa.arrasta(tela, 40 + 480 + 100, 10 + 490 + 45, 40 + 480 + 130, 10 + 490 + 45);
		assertEquals(canto.x + 30, tela.folha.posRelativa(new Posicao(0, 0)).x, 0.01);
	}

	@Test
	public void imprimeNoTamanhoReal() throws Exception {
		Tela tela = Mesa.tela("");
		// uma polegada da folha em cada eixo
		double polegada = tela.unidade * 2.54;
		tela.lerCodigo("# RISKO V 2.2 !\nP " + polegada + " " + 2 * polegada + " CP 0 0 0 STEP 0 !\n");
		BufferedImage pagina = new BufferedImage(600, 850, BufferedImage.TYPE_INT_RGB);
		pagina.getGraphics().fillRect(0, 0, 600, 850);
		Impressao impressao = new Impressao(tela);
		// Only page 0 exists.
		assertEquals(Printable.NO_SUCH_PAGE, impressao.print(pagina.getGraphics(), new PageFormat(), 1));
		assertEquals(Printable.PAGE_EXISTS, impressao.print(pagina.getGraphics(), new PageFormat(), 0));
		PageFormat formato = new PageFormat();
		int x = (int) (formato.getImageableX() + 72);
		int y = (int) (formato.getImageableY() + 144);
		assertEquals(0, pagina.getRGB(x, y) & 0xFFFFFF);
	}

	@Test
	public void simbolosMantemOsIndices() {
		String texto = "x@y`";
		String simbolos = Simbolo.detectarSimbolos(texto);
		// Each code character becomes a single character, so the length and the indices do not
		// change.
		assertEquals(texto.length(), simbolos.length());
		assertEquals("x\u2220y\u00B0", simbolos);
		assertTrue(Simbolo.tabelaSimbolos("T").contains("@    \u2220"));
	}
}
