/*
 * Builds an HTML page that embeds RiskoApplet with the lang, MA_PARAM_noInstruments and
 * MA_PARAM_Proposition parameters, the same names RiskoApplet reads, so an activity saved here
 * opens again in the applet. The title, language, instrument list and activity are escaped; the
 * statement is inserted as markup after its page-level tags are removed.
 */
package model;

public class HTML {
	// gerar HTML por meio do template-base
	public static String gerarHTML(String titulo, String enunciado, String atividade, String instrumentos, String idioma) {
		// cabecalho HTML
		String html = "";
		html += "<html>\n";
		html += "<head>\n";
		html += "\t<title>" + escaparHTML(titulo) + "</title>\n";
		html += "</head>\n";
		html += "<body topmargin=\"5\" leftmargin=\"5\" marginheight=\"5\" bgcolor=\"#cccccc\" text=\"#000000\">\n";
		// corpo HTML
		html += "\t<center>\n";
		html += "\t<h2>" + escaparHTML(titulo) + "</h2>\n";
		// The statement stays as markup and is not escaped; a null statement makes limparHTML
		// throw a NullPointerException.
		html += "\t" + limparHTML(enunciado) + "\n";
		html += "\t<form name=\"formEnvio\" id=\"formEnvio\" method=\"post\" action=\"\" enctype=\"multipart/form-data\">\n";
		html += "\t\t<object type=\"application/x-java-applet;version=1.4.1\" name=\"iMA\" id=\"iMA\" width= \"800\" height= \"600\">\n";
		html += "\t\t\t<param name=\"archive\" value=\"Risko.jar\"/>\n";
		html += "\t\t\t<param name=\"code\" value=\"RiskoApplet.class\"/>\n";
		html += "\t\t\t<param name=\"lang\" value=\"" + escaparHTML(idioma) + "\"/>\n";
		html += "\t\t\t<param name=\"MA_PARAM_noInstruments\" value=\"" + escaparHTML(instrumentos) + "\"/>\n";
		html += "\t\t\t<param name=\"MA_PARAM_Proposition\" value=\"" + escaparHTML(atividade) + "\"/>\n";
		html += "\t\t</object>\n";
		html += "\t</form>\n";
		html += "\t</center>\n";
		html += "</body>\n";
		html += "</html>\n";
		return html;
	}

	private static String escaparHTML(String texto) {
		// Null gives null, which the concatenation in gerarHTML prints as "null": a null title
		// yields <title>null</title>.
		if (texto == null) {
			return null;
		}
		// Escaping quotes keeps a value inside its double-quoted attribute: a"b becomes a&quot;b.
		StringBuilder sb = new StringBuilder(texto.length());
		for (int i = 0; i < texto.length(); i++) {
			char c = texto.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				// The single quote is escaped as well, for attributes written with single quotes.
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	private static String limparHTML(String html) {
		// replace matches exact text and case, so "<HTML>" or "<body class=x>" stay in place.
		html = html.replace("<html>", "");
		html = html.replace("</html>", "");
		html = html.replace("<head>", "");
		html = html.replace("</head>", "");
		html = html.replace("<body>", "");
		html = html.replace("</body>", "");
		return html.trim();
	}

}
