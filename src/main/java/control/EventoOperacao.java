package control;

// arrasto do mouse com um instrumento selecionado
public class EventoOperacao extends Evento {
	public EventoOperacao(double x, double y) {
		super(x, y);
	}
}
