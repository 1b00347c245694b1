/*
 * Drives the compass with drags in screen coordinates and reads the results back from gerarCodigo.
 * There, each arc is a line starting with "A": the centre, the radius, then two angles. The second
 * angle accumulates whole turns, so more than one clockwise turn reaches -360.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import view.Tela;

// compasso em (615,200) com pan (40,10): ponta seca em (655,210) na tela, grafite 60 a direita
public class CompassoTest {
	private static final String OUTROS = "pencil magnifier color_pens";

	private static String[] linhaA(Tela tela) {
		String[] linhas = tela.gerarCodigo(null).split("\n");
		// linhas[0] is the header, so linhas[1] is the first object drawn.
		return linhas[1].split(" ");
	}

	private static int arcos(Tela tela) {
		// With limit -1, n occurrences of "\nA " split into n+1 pieces.
		return tela.gerarCodigo(null).split("\nA ", -1).length - 1;
	}

	@Test
	public void abreEGiraUmQuarto() {
		Tela tela = Mesa.tela(OUTROS);
		// Pulls the graphite, which is 60 to the right of (655,210), 20 pixels further out, so the
		// saved radius becomes 80.
		Mesa.arrasta(tela, 714, 206, 734, 206);
		Mesa.arrasta(tela, 695, 85, 595, 93, 530, 170);
		String[] a = linhaA(tela);
		assertEquals("A 615.0 200.0 80.0", a[0] + " " + a[1] + " " + a[2] + " " + a[3]);
		assertEquals(0, Double.parseDouble(a[4]), 0.01);
		assertEquals(90, Double.parseDouble(a[5]), 0.01);
	}

	@Test
	public void giraMaisDeUmaVoltaNoSentidoHorario() {
		Tela tela = Mesa.tela(OUTROS);
		Mesa.arrasta(tela, 685, 80, 785, 240, 625, 340, 525, 180, 685, 80, 785, 240);
		assertEquals(-360, Double.parseDouble(linhaA(tela)[5]), 0.01);
	}

	@Test
	public void novoArcoDepoisDeLer() {
		Tela tela = Mesa.tela(OUTROS);
		Mesa.arrasta(tela, 685, 80, 785, 240);
		Mesa.arrasta(tela, 785, 240, 685, 80);
		assertEquals(2, arcos(tela));
		// An empty code clears the drawing, so the next drag starts a fresh arc instead of adding
		// to the two earlier ones.
		tela.lerCodigo("");
		Mesa.arrasta(tela, 685, 80, 785, 240);
		assertEquals(1, arcos(tela));
	}

	@Test
	public void movePelaPontaSecaSemDesenhar() {
		Tela tela = Mesa.tela(OUTROS);
		// Moving by the dry point by (-100,+100) draws nothing. It shifts the centre from
		// (615,200) to (515,300), which the next arc shows.
		Mesa.arrasta(tela, 670, 150, 570, 250);
		assertEquals("", tela.gerarCodigo(null));
		Mesa.arrasta(tela, 585, 180, 685, 340);
		String[] a = linhaA(tela);
		assertEquals("515.0 300.0", a[1] + " " + a[2]);
	}
}
