import static org.junit.Assert.assertEquals;

import org.junit.Test;

import view.Tela;

public class PlayerTest {
	@Test
	public void arrastaCorpo() {
		Tela tela = Mesa.tela("");
		double x = tela.player.posicaoCaixa.x;
		Mesa.arrasta(tela, 40 + 480 + 100, 10 + 490 + 45, 40 + 480 + 130, 10 + 490 + 15);
		assertEquals(x + 30, tela.player.posicaoCaixa.x, 0.01);
	}
}
