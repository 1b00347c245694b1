package control;

// clique do mouse sobre um instrumento
public class EventoSelecao extends Evento {
	public EventoSelecao(double x, double y) {
		super(x, y);
	}
}
