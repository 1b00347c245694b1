package model;

/**
 * Tabela fixa de simbolos matematicos: cada codigo e um caractere que vira um simbolo, de modo que
 * os indices do texto nao mudam.
 */
public class Simbolo {
	private static final char[][] TABELA = {
		{ '@', '\u2220' }, // angulo
		{ '`', '\u00B0' }, // grau
		{ '^', '\u22A5' }, // perpendicular
		{ '|', '\u2225' }, // paralela
		{ '~', '\u2245' }, // congruente
		{ '$', '\u03B1' }, // alfa
		{ '%', '\u03B2' }, // beta
		{ '&', '\u03B3' }, // gama
		{ '*', '\u03B4' }, // delta
		{ '[', '\u03B8' }, // teta
		{ ']', '\u03C0' }, // pi
		{ '{', '\u0394' }, // delta maiusculo (triangulo)
		{ '}', '\u221A' }, // raiz
	};

	public static String detectarSimbolos(String texto) {
		for (char[] simbolo : TABELA) {
			texto = texto.replace(simbolo[0], simbolo[1]);
		}
		return texto;
	}

	public static String tabelaSimbolos(String titulo) {
		String tabela = titulo + "\n";
		for (char[] simbolo : TABELA) {
			tabela += "\n" + simbolo[0] + "    " + simbolo[1];
		}
		return tabela;
	}
}
