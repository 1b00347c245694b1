import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Locale;
import java.util.ResourceBundle;

import view.Tela;

/**
 * Apoio dos testes: cria a Tela como o programa a cria e lhe envia eventos do mouse em
 * coordenadas da tela, pintando depois de cada um, como faz a janela.
 */
public class Mesa {
	public static Tela tela(String semInstrumentos) {
		Tela tela = new Tela(ResourceBundle.getBundle("i18n.lang", Locale.ENGLISH), semInstrumentos);
		pinta(tela);
		return tela;
	}

	public static BufferedImage pinta(Tela tela) {
		BufferedImage imagem = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
		tela.paint(imagem.getGraphics());
		return imagem;
	}

	// pressiona no primeiro par, arrasta pelos seguintes e solta no ultimo
	public static void arrasta(Tela tela, double... xy) {
		envia(tela, MouseEvent.MOUSE_PRESSED, xy[0], xy[1]);
		for (int i = 2; i < xy.length; i += 2) {
			envia(tela, MouseEvent.MOUSE_DRAGGED, xy[i], xy[i + 1]);
		}
		envia(tela, MouseEvent.MOUSE_RELEASED, xy[xy.length - 2], xy[xy.length - 1]);
	}

	public static void move(Tela tela, double x, double y) {
		envia(tela, MouseEvent.MOUSE_MOVED, x, y);
	}

	private static void envia(Tela tela, int tipo, double x, double y) {
		tela.dispatchEvent(new MouseEvent(tela, tipo, System.currentTimeMillis(), 0, (int) Math.round(x),
				(int) Math.round(y), 1, false, MouseEvent.BUTTON1));
		pinta(tela);
	}
}
