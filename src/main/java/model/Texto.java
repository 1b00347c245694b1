/*
 * Holds one text label placed on a drawing sheet (Folha), with its position, colour and the sheet
 * step from which it is shown. desenha draws it on screen, treating '#' and '_' as superscript and
 * subscript markers, while imprime draws the raw text through an Impressao mapping. desenha and
 * imprime are the only methods that set the font metrics, so one of them must run before posFim,
 * contemPosicao or contPosRel. salva writes the label as one line of the save format.
 */
package model;

import control.Impressao;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.font.TextAttribute;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.AttributedString;
import java.util.ArrayList;

public class Texto implements Constantes {
    /**
     * Starts at -1 in every constructor.
     */
    public int serialUID; 
   
    public Folha folha;
    public Posicao posicao;
    public String texto;
    /**
     * Link to another label, so labels can be chained; null when built.
     */
    public Texto proximo;
    public Color corTexto;
    Font fonte = new Font(FONTE,Font.BOLD,TAMFONTE);
    /**
     * Null until desenha or imprime has run; the measuring methods read it.
     */
    FontMetrics medidas;    
    /**
     * Sheet step captured from the Folha at construction; desenha compares it with the sheet's
     * current step to decide visibility.
     */
    public int passo;
    
    public Texto(double ptex1, double ptex2, String txt, Folha fol) {
        posicao = new Posicao(ptex1,ptex2); //cria o ponto
        texto = txt;
        folha = fol;
        serialUID = -1;
        proximo = null;
        
        corTexto = Cor.txtNormal;
        
        passo = folha.passo;
    }

    public Texto(Posicao ptex, String txt, Folha fol) {
        this(ptex.x,ptex.y,txt,fol);
    }

    public Texto(double ptex1, double ptex2, Folha fol) {
        this(ptex1,ptex2,"",fol);
    }

    public Texto(Posicao ptex, Folha fol) {
        this(ptex.x,ptex.y,"",fol);
    }
     
    public void insereTexto(char ch) {
        texto+=ch;
    }
    
    public void insereTexto(String car) {
        texto+=car;
    }
    
    /**
     * Empty text is left unchanged instead of failing in substring.
     */
    public void apagaUltCar() {
        if(tamanho()>0)
            texto=texto.substring(0,tamanho()-1);
    }
        
    public int tamanho() {
        return texto.length();
    }
    
    /**
     * Returns a screen point level with the top of the text and one 'm' width past its right end,
     * found by moving up by the ascent and then right by the width from the on-screen anchor.
     * Empty text has no useful metrics, so a fixed 2 by 10 box scaled by the sheet zoom is used
     * instead.
     */
    public Posicao posFim() {
    	double wt;
    	double ht;
    	
    	if("".equals(texto)) {
    		wt = 2*folha.zoom();
    		ht = 10*folha.zoom();
    	}
    	else {
    		wt = medidas.stringWidth(texto)+medidas.charWidth('m');
    		ht = medidas.getAscent();
    	}
    	
        Vetor vet = new Vetor(0,-1);
        Vetor vet2 = new Vetor(1,0);
        
        Posicao inicio = folha.posRelativa(posicao);
        inicio = inicio.soma(vet.vetorPar(ht));
        Posicao fim = inicio.soma(vet2.vetorPar(wt));
        
        return fim;
    }

    /**
     * Hit test in sheet coordinates: builds a horizontal segment half an ascent above the
     * baseline, spanning the string width, and accepts a point within half the ascent plus 6 of it
     * that also passes the segment's bounds check.
     */
    public boolean contemPosicao(Posicao pos) {
        int wt = medidas.stringWidth(texto);
        int ht = medidas.getAscent();
        
        Vetor vet = new Vetor(0,-1);
        Vetor vet2 = new Vetor(1,0);
        
        Posicao inicio = posicao.soma(vet.vetorPar(0.5*ht));
        Posicao fim = inicio.soma(vet2.vetorPar(1*wt));

        Reta reta = new Reta(inicio, fim,null);
        if(reta.distanciaPos(pos)<=0.5*ht+6 && reta.dentroLimites(pos))
            return true;
        else
            return false;
    }
    
    // same  contemPosicao but pos must be in scale
    public boolean contPosRel(Posicao pos) {
        // The anchor is scaled by the sheet zoom before the hit box is built.
        Posicao ref = new Posicao(folha.posComZoom(posicao));
        
    	int wt = medidas.stringWidth(texto);
        int ht = medidas.getAscent();
        
        Vetor vet = new Vetor(0,-1);
        Vetor vet2 = new Vetor(1,0);
        
        Posicao inicio = ref.soma(vet.vetorPar(0.5*ht));
        Posicao fim = inicio.soma(vet2.vetorPar(1*wt));

        Reta reta = new Reta(inicio, fim,null);
        if(reta.distanciaPos(pos)<=0.5*ht+6 && reta.dentroLimites(pos))
            return true;
        else
            return false;
    }
    
    public void desenha(Graphics g) {
        ArrayList<Integer> posSuper = new ArrayList<Integer>(); // current position
        ArrayList<Integer> spcSuper = new ArrayList<Integer>(); // next space after current position
        ArrayList<Integer> posSub = new ArrayList<Integer>(); // current position
        ArrayList<Integer> spcSub = new ArrayList<Integer>(); // next space after current position
        String novoTexto = texto;
        
        // A plain label is drawn from its own step onward, e.g. passo 3 is shown while the sheet
        // is at step 3, 4 or 5. Text beginning with "->" is drawn only while the sheet is exactly
        // at its step.
        if((folha.passo>=passo && novoTexto.indexOf("->")!=0) || (novoTexto.indexOf("->")==0 && folha.passo==passo)) { 
            Posicao local = folha.posRelativa(posicao);
            Color cor = g.getColor();
            g.setColor(corTexto);
            g.setFont(fonte);
            // Caches the metrics of the drawing font for the measuring methods.
            medidas = g.getFontMetrics();
            
            // Each marker becomes a space, so the string length stays the same and the recorded
            // offsets still match. For "x#2 y", '#' is at 1, so the range starts at 2 and ends at
            // the space at 3, which raises just "2".
            while (novoTexto.indexOf('#') != -1) { // # - superscript
            	posSuper.add(novoTexto.indexOf('#')+1);
            	spcSuper.add(novoTexto.indexOf(' ',novoTexto.indexOf('#')));
            	novoTexto = novoTexto.replaceFirst("#", " "); //replaces # by white space
            }
            
            // Runs after the '#' loop on the already-replaced string. Because that loop keeps the
            // length, the subscript offsets line up with the same text.
            while (novoTexto.indexOf('_') != -1) { // _ - subscript
            	posSub.add(novoTexto.indexOf('_')+1);
            	spcSub.add(novoTexto.indexOf(' ',novoTexto.indexOf('_')));
            	novoTexto = novoTexto.replaceFirst("_", " "); //replaces _ by white space
            }
            
            novoTexto = Simbolo.detectarSimbolos(novoTexto);

            AttributedString aTexto = new AttributedString(novoTexto);
            
            for(int cont=0; cont<posSuper.size(); cont++) { //Applies superscript/subscript up to the next space
            	// A marker with no later space records -1 and gets no attribute, so it is drawn as
            	// normal text.
            	if(cont<posSuper.size() && spcSuper.get(cont)!=-1)
            		aTexto.addAttribute(TextAttribute.SUPERSCRIPT, TextAttribute.SUPERSCRIPT_SUPER, posSuper.get(cont), spcSuper.get(cont));
            }
            for(int cont=0; cont<posSub.size(); cont++) {
            	if(cont<posSub.size() && spcSub.get(cont)!=-1)
            		aTexto.addAttribute(TextAttribute.SUPERSCRIPT, TextAttribute.SUPERSCRIPT_SUB, posSub.get(cont), spcSub.get(cont));
            }
                     
            // Sets the size explicitly across the whole string, because drawing an attributed
            // iterator takes its font attributes from the string rather than from the Graphics
            // font.
            aTexto.addAttribute(TextAttribute.SIZE, fonte.getSize2D(), 0, novoTexto.length());
            g.drawString(aTexto.getIterator(),local.intX(),local.intY());
            g.setColor(cor);
        }
    }
    
    /**
     * Draws the stored text without marker handling or a step check, and restores the caller's
     * colour afterwards.
     */
    public void imprime(Graphics g, Impressao impressao) {
        Posicao local = impressao.posRelativa(posicao);
        Color cor = g.getColor();
        g.setColor(corTexto);
        
        Font fonteRel = fonte.deriveFont(fonte.getSize2D());
        g.setFont(fonteRel);
        medidas = g.getFontMetrics();

        g.drawString(texto,local.intX(),local.intY());
        g.setColor(cor);
    }

    public String salva() throws UnsupportedEncodingException {
        // URL-encoding keeps the text as one token: "a b" becomes "a+b", so spaces still separate
        // fields. A record looks like "T x y text CT r g b STEP n !".
        String str = "T "+posicao.x+" "+posicao.y+" "+URLEncoder.encode(texto, "UTF-8");
        str += " CT "+corTexto.getRed()+" "+corTexto.getGreen()+" "+corTexto.getBlue();
        str += " STEP "+passo;
        str+= " !\n";
        return str;
    }
}
