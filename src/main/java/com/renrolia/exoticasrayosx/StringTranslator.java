/*
 * Holds one language's table of English interface strings and their translations in static state,
 * and applies it to a tree of labels. Each load method empties the shared table, fills it with
 * that language's entries and sets nonLatinScript, so only the most recently loaded language is
 * active. translateTree walks a Node tree and passes each BitmapLabel and TextLabel text through
 * translate, which returns the table entry or, when there is none, the key itself. A load method
 * has to run before translateTree for anything to change, because the table starts empty.
 */
package com.renrolia.exoticasrayosx;

import java.util.Hashtable;

import unnamed.BitmapLabel;
import unnamed.Node;
import unnamed.TextLabel;

public final class StringTranslator {

    /**
     * Raw Hashtable keyed by the exact source text, with the translated text as the value. It is
     * shared by every load method and by translate. Keys are case-sensitive, so "yes" and "YES"
     * need separate entries.
     */
    private static Hashtable texts;

    /**
     * Class objects are kept so that translateTree can use isAssignableFrom, which also matches
     * subclasses of BitmapLabel and TextLabel, not just the exact classes.
     */
    private static Class bitmapLabelClass;
    private static Class textLabelClass;

    /**
     * Set by each load method and read only by translateTree, which switches BitmapLabels to the
     * system font and right alignment while it is true.
     */
    private static boolean nonLatinScript;

    static {
        // 64 is only the initial capacity. The Hashtable grows by itself when a language adds more
        // entries, as the Spanish loader does.
        texts = new Hashtable(64);

        // The classes are taken from throwaway instances, so building a BitmapLabel with two nulls
        // and a TextLabel with no arguments must work while this class loads.
        bitmapLabelClass=new BitmapLabel(null,null).getClass();

        textLabelClass=new TextLabel().getClass();

        // With the flag false and the table empty before any load method runs, translateTree
        // leaves every label's text, font and alignment unchanged.
        nonLatinScript=false;

    }

    /**
     * Every member is static, so an instance holds no state of its own and all callers share one
     * active language.
     */
    public StringTranslator() {

    }


    /**
     * After this load, the table holds only helpTxt and aboutTxt. Every other key is returned as
     * it is (for example "PLAY" stays "PLAY", or becomes "play" when lowercasing), which is why
     * the English UI needs no other entries.
     */
    public static void loadEnglishStrings() {
        // Turning the flag off only affects later translateTree calls. translateTree never resets
        // the font or alignment of labels that an earlier non-Latin pass already changed.
        nonLatinScript=false;
        // Clearing first stops entries from the previous language leaking through. Without it,
        // after the Spanish load, "PLAY" would still map to "JUGAR" here.
        texts.clear();
        texts.put("helpTxt","Point to a friend´s head and move it following the scroll movement.\n"
    + "To enhance the effect, firstly watch and learn the movement´s pattern.\n" +"Make sure your mobile screen is facing your audience.");
        texts.put("aboutTxt","Exoticas X-Ray.Version 1.0.0. Copyright © 2013 Acme Studios. All rights reserved.\n"+
        "This software is providen without warranty of any kind.\n"+
        "Acme  Studios. will not be liable for any consequential or incidental damages relating to your uses of this software.\n"
            + "This application does not function as a real X ray scanner.\n"
            + "Usage is for entertainment purposes only.");

    }

    /**
     * The table is built case by case: "yes"/"YES" and "Sound"/"SOUND" are separate keys. A source
     * text that differs only in case from an entry gets no translation and falls back to the key.
     */
    public static void loadSpanishStrings() {
        nonLatinScript=false;
        texts.clear();
        texts.put("ENABLE SOUND?","¿ACTIVAR SONIDO?");
        // With toLowercase true, "YES" gives "si" through the "YES" entry lowercased, the same
        // result as the "yes" entry.
        texts.put("yes","si");
        texts.put("YES","SI");
        texts.put("PLAY","JUGAR");
        texts.put("Sound","Sonido");
        texts.put("SOUND","SONIDO");
        texts.put("OPTIONS","OPCIONES");
        texts.put("HELP","AYUDA");
        texts.put("EXIT","SALIR");
        texts.put("ARE YOU SURE?","¿ESTAS SEGURO?");
        texts.put("continue","continuar");
        texts.put("RETRY","REINTENTAR");
        texts.put("START!","COMIENZA!");
        texts.put("Paused","Pausa");
        texts.put("SOUND ON","CON SONIDO");
        texts.put("SOUND OFF","SIN SONIDO");
        texts.put("RESTART","REINICIO");
        texts.put("back","atrás");
        texts.put("RESUME","CONTINUAR");

        texts.put("You cut a requested ingredient", "Cortaste un ingrediente no pedido");
        texts.put("You cut the wrong ingredient","Cortaste el ingrediente prohibido");
        texts.put("TAP TO START", "TOCA PARA EMPEZAR");

        texts.put("ABOUT","ACERCA DE");
        texts.put("SCAN!!","ESCANEA!");
        texts.put("LANGUAGE","IDIOMA");
        texts.put("PREPARING CAMERA..","PREPARANDO CAMARA..");
        texts.put("Getting camera id","Obteniendo id cámara");
        texts.put("Getting lens data","Obteniendo datos lente");
        texts.put("Getting camera control","Obteniendo control cámara");
        texts.put("Setting camera focus","Ajustando enfoque cámara");
        texts.put("Getting flush content data","Obteniendo datos cache");
        texts.put("Cleaning camera buffer","Limpiando buffer cámara");
        texts.put("Setting flux capacitor","Ajustando condensador de flujo");
        texts.put("Final setting","Últimos ajustes");
        texts.put("SEARCHING MODEL","BUSCANDO MODELO");
        texts.put("Getting two good reasons","Obteniendo dos buenas razones");
        texts.put("Getting data from scanned girl","Obteniendo datos de chica escaneada");
        texts.put("Testing parameters girl","Testeando parámetros de chica.");
        texts.put("Focusing girl","Enfocando chica");
        texts.put("Comparing","Comparando");
        texts.put("Wiping drool","Limpiando babas");
        texts.put("Adjusting belts","Ajustando cinturones");
        texts.put("Finishing","Terminando");


        // The \n breaks inside helpTxt and aboutTxt are kept as they are in the translated text.
        // Whatever label shows them decides how the line breaks are rendered.
        texts.put("helpTxt","Apunta con tu móvil a la cabeza de un amigo y mueve el móvil siguiendo el movimiento de la pantalla.\n"
    + "Para mejorar el efecto, previamente observa y aprende el patrón de movimiento.\n" +"Asegúrate de que la pantalla encara a la audiencia.");

        texts.put("aboutTxt","Exoticas Rayos X.Version 1.0.0. Copyright © 2013 Acme Studios. All rights reserved. \n"+
        "Este software se distribuye sin ningún tipo de garantía.\n"+
        "Acme Studios. no se hará responsable de ningún daño consecuente o incidental relacionado con el uso de este programa.\n"
            + "Este programa no funciona como un verdadero equipo de rayos X o de escaneo de cuerpo.\n"
            + "Sólo debe usarse con propósitos de diversión.");
    }

    /**
     * This set has fewer keys than the Spanish one: "PLAY", "RETRY", "RESUME", "continue" and
     * others have no entry, so translate returns them in English.
     */
    public static void loadPortugueseStrings() {
        nonLatinScript=false;
        texts.clear();
        texts.put("ENABLE SOUND?","ATIVAR SOM?");
        texts.put("yes","sim");
        texts.put("YES","SIM");
        texts.put("Sound","Som");
        texts.put("SOUND","SOM");
        texts.put("OPTIONS","OPÇÕES");
        texts.put("HELP","AJUDA");
        texts.put("EXIT","SAIR");
        texts.put("ARE YOU SURE?","TEM CERTEZA?");
        texts.put("ABOUT","SOBRE");

        texts.put("SCAN!!","ESCANEA!");
        texts.put("LANGUAGE","IDIOMA");
        texts.put("PREPARING CAMERA..","PREPARANDO A CÂMERA..");
        texts.put("Getting camera id","Obtendo identificação da câmera");
        texts.put("Getting lens data","Obtendo dados da lente");
        texts.put("Getting camera control","Obtendo controle da câmera");
        texts.put("Setting camera focus","Definindo foco da câmera");
        texts.put("Getting flush content data","Obtendo dados de conteúdo de flush");
        texts.put("Cleaning camera buffer","Limpando buffer da câmera");
        texts.put("Setting flux capacitor","Configurando capacitor de fluxo");
        texts.put("Final setting","Configuração final");
        texts.put("SEARCHING MODEL","PESQUISANDO MODELO");
        texts.put("Getting two good reasons","Obtendo duas boas razões");
        texts.put("Getting data from scanned girl","Obtenção de dados da garota escaneada");
        texts.put("Testing parameters girl","Testando garota de parâmetros");
        texts.put("Focusing girl","Enfocando a garota");
        texts.put("Comparing","Comparando");
        texts.put("Wiping drool","Limpando a baba");
        texts.put("Adjusting belts","Ajustando correias");
        texts.put("Finishing","Concluindo");

        texts.put("helpTxt","Aponte para a cabeça de um amigo e mova-a seguindo o movimento de rolagem.\n"
    + "Para melhorar o efeito, primeiro observe e aprenda o padrão do movimento.\n" +"Certifique-se de que sua tela móvel está de frente para sua audiência.");

        texts.put("aboutTxt","Exoticas X-Ray.Versão 1.0.0. Copyright © 2013 Acme Studios. Todos os direitos reservados.\n"+
        "Este software é fornecido sem garantia de qualquer tipo.\n"+
        "Acme  Studios. não se responsabiliza por quaisquer danos consequentes ou incidentais, relativos à sua utilização deste software.\n"
            + "Este aplicativo não funciona como um aparelho de raios X real.\n"
            + "Seu uso é somente para fins de entretenimento.");
    }

    /**
     * Setting the flag to true makes translateTree switch each translated BitmapLabel to the system
     * font and right-align it.
     */
    public static void loadBengaliStrings() {
        nonLatinScript=true;
        // The clear has to come after the flag is set and before the puts, so the table holds only
        // this language's entries.
        texts.clear();
        texts.put("ENABLE SOUND?","\u09b6\u09ac\u09cd\u09a6 \u09b8\u0995\u09cd\u09b7\u09ae \u0995\u09b0\u09ac?");
      texts.put("YES","\u09b9\u09cd\u09af\u09be\u0981");
      texts.put("SOUND","\u09b6\u09ac\u09cd\u09a6");
      texts.put("OPTIONS","\u09ac\u09bf\u0995\u09b2\u09cd\u09aa");
      texts.put("HELP","\u09b8\u09be\u09b9\u09be\u09af\u09cd\u09af");
      texts.put("EXIT","\u09aa\u09cd\u09b0\u09b8\u09cd\u09a5\u09be\u09a8");
      texts.put("ARE YOU SURE?","\u0986\u09aa\u09a8\u09bf \u0995\u09bf \u09a8\u09bf\u09b6\u09cd\u099a\u09bf\u09a4?");
      texts.put("ABOUT","\u09b8\u09ae\u09cd\u09ac\u09a8\u09cd\u09a7\u09c7");
      // Only this loader and the Arabic one define "NO". Under the English, Spanish and Portuguese
      // tables, "NO" falls back to the key itself.
      texts.put("NO","\u09a8\u09be");
      texts.put("SCAN!!","\u09b8\u09cd\u0995\u09cd\u09af\u09be\u09a8\u203c!");
      texts.put("LANGUAGE","\u09ad\u09be\u09b7\u09be");
      texts.put("PREPARING CAMERA..","\u0995\u09cd\u09af\u09be\u09ae\u09c7\u09b0\u09be \u09aa\u09cd\u09b0\u09b8\u09cd\u09a4\u09c1\u09a4 \u0995\u09b0\u09be \u09b9\u099a\u09cd\u099b\u09c7");
      texts.put("Getting camera id","\u0995\u09cd\u09af\u09be\u09ae\u09c7\u09b0\u09be \u0986\u0987\u09a1\u09bf \u09a8\u09c7\u0993\u09df\u09be \u09b9\u099a\u09cd\u099b\u09c7");
      texts.put("Getting lens data","\u09b2\u09c7\u09a8\u09cd\u09b8 \u09b8\u0982\u0995\u09cd\u09b0\u09be\u09a8\u09cd\u09a4 \u09a4\u09a5\u09cd\u09af \u09a8\u09c7\u0993\u09df\u09be \u09b9\u099a\u09cd\u099b\u09c7");
      texts.put("Getting camera control","\u0995\u09cd\u09af\u09be\u09ae\u09c7\u09b0\u09be\u09b0 \u09a8\u09bf\u09df\u09a8\u09cd\u09a4\u09cd\u09b0\u09a3 \u09a8\u09c7\u0993\u09df\u09be \u09b9\u099a\u09cd\u099b\u09c7");
      texts.put("Setting camera focus","\u0995\u09cd\u09af\u09be\u09ae\u09c7\u09b0\u09be\u09b0 \u09ab\u09cb\u0995\u09be\u09b8 \u0995\u09b0\u09be \u09b9\u099a\u09cd\u099b\u09c7");
      texts.put("Getting flush content data","\u09ab\u09cd\u09b2\u09be\u09b8 \u09b8\u09ae\u09cd\u09ac\u09b2\u09bf\u09a4 \u09a4\u09a5\u09cd\u09af \u09a8\u09c7\u0993\u09df\u09be \u09b9\u099a\u09cd\u099b\u09c7");
      texts.put("Cleaning camera buffer","\u0995\u09cd\u09af\u09be\u09ae\u09c7\u09b0\u09be\u09b0 \u09ac\u09be\u09ab\u09be\u09b0 \u09aa\u09b0\u09bf\u09b7\u09cd\u0995\u09be\u09b0 \u0995\u09b0\u09be \u09b9\u099a\u09cd\u099b\u09c7");
      texts.put("Setting flux capacitor","\u09ab\u09cd\u09b2\u09be\u0995\u09cd\u09b8 \u0995\u09cd\u09af\u09be\u09aa\u09be\u09b8\u09bf\u099f\u09b0 \u09a8\u09bf\u09b0\u09cd\u09a6\u09bf\u09b7\u09cd\u099f\u09bf \u0995\u09b0\u09be \u09b9\u099a\u09cd\u099b\u09c7");
      texts.put("Final setting","\u099a\u09c2\u09a1\u09bc\u09be\u09a8\u09cd\u09a4 \u09ac\u09bf\u09a8\u09cd\u09af\u09be\u09b8");
      texts.put("SEARCHING MODEL","\u09ae\u09a1\u09c7\u09b2 \u0985\u09a8\u09c1\u09b8\u09a8\u09cd\u09a7\u09be\u09a8 \u0995\u09b0\u09be \u09b9\u099a\u09cd\u099b\u09c7");
      texts.put("Getting two good reasons","\u09a6\u09c1\u099f\u09bf \u09ad\u09be\u09b2 \u0995\u09be\u09b0\u09a3 \u09a8\u09c7\u0993\u09df\u09be \u09b9\u099a\u09cd\u099b\u09c7");
      texts.put("Getting data from scanned girl","\u09ae\u09c7\u09df\u09c7\u099f\u09bf\u09b0 \u09b8\u09cd\u0995\u09cd\u09af\u09be\u09a8 \u0995\u09b0\u09be \u099b\u09ac\u09bf \u09a5\u09c7\u0995\u09c7 \u09a4\u09a5\u09cd\u09af \u0986\u09b9\u09b0\u09a3 \u0995\u09b0\u09be \u09b9\u099a\u09cd\u099b\u09c7");
      texts.put("Testing parameters girl","\u09ae\u09c7\u09df\u09c7\u099f\u09bf\u09b0 \u09b8\u09cd\u09a5\u09bf\u09a4\u09bf\u09ae\u09be\u09aa \u09aa\u09b0\u09c0\u0995\u09cd\u09b7\u09be \u0995\u09b0\u09be \u09b9\u099a\u09cd\u099b\u09c7");
      texts.put("Focusing girl","\u09ae\u09c7\u09df\u09c7\u099f\u09bf\u0995\u09c7 \u09ab\u09cb\u0995\u09be\u09b8 \u0995\u09b0\u09be \u09b9\u099a\u09cd\u099b\u09c7");
      texts.put("Comparing","\u09a4\u09c1\u09b2\u09a8\u09be \u0995\u09b0\u09be \u09b9\u099a\u09cd\u099b\u09c7");
      texts.put("Wiping drool","\u09ae\u09c1\u0996\u09c7\u09b0 \u09a8\u09be\u09b2 \u09ae\u09c1\u099b\u09c7 \u09ab\u09c7\u09b2\u09be \u09b9\u099a\u09cd\u099b\u09c7");
      texts.put("Adjusting belts","\u09ab\u09bf\u09a4\u09c7 \u09a8\u09bf\u09df\u09a8\u09cd\u09a4\u09cd\u09b0\u09bf\u09a4 \u0995\u09b0\u09be \u09b9\u099a\u09cd\u099b\u09c7");
      texts.put("Finishing","\u09b6\u09c7\u09b7 \u09b9\u09a4\u09c7 \u099a\u09b2\u09c7\u099b\u09c7");

      // Unlike the other lines, each \n here is followed by a space, so every new line of the
      // displayed text starts with that space.
      texts.put("helpTxt","\u098f\u0995\u099c\u09a8 \u09ac\u09a8\u09cd\u09a7\u09c1\u09b0 \u09ae\u09be\u09a5\u09be \u09a8\u09bf\u09b0\u09cd\u09a6\u09c7\u09b6 \u0995\u09b0\u09c1\u09a8 \u098f\u09ac\u0982 \u09b8\u09cd\u0995\u09cd\u09b0\u09b2 \u09ae\u09c1\u09ad\u09ae\u09c7\u09a8\u09cd\u099f \u0985\u09a8\u09c1\u09b8\u09b0\u09a3 \u0995\u09b0\u09c7 \u09b8\u09c7\u099f\u09be \u09b8\u09b0\u09be\u09a4\u09c7 \u09a5\u09be\u0995\u09c1\u09a8\u09f7\n \u09aa\u09cd\u09b0\u09ad\u09be\u09ac\u099f\u09be \u09ac\u09be\u09a1\u09bc\u09be\u09a4\u09c7, \u09aa\u09cd\u09b0\u09a5\u09ae\u09c7 \u09a8\u09a1\u09bc\u09be\u099a\u09a1\u09bc\u09be\u09b0 \u09a7\u09b0\u09a8\u099f\u09be \u09b2\u0995\u09cd\u09b7\u09cd\u09af \u0995\u09b0\u09c1\u09a8 \u0993 \u09b6\u09bf\u0996\u09c7 \u09a8\u09bf\u09a8\u09f7\n \u0986\u09aa\u09a8\u09be\u09b0 \u09ae\u09cb\u09ac\u09be\u0987\u09b2\u09c7\u09b0 \u09b8\u09cd\u0995\u09cd\u09b0\u09c0\u09a3\u099f\u09be \u0986\u09aa\u09a8\u09be\u09b0 \u09a6\u09b0\u09cd\u09b6\u0995\u09a6\u09c7\u09b0 \u09a6\u09bf\u0995\u09c7 \u09a4\u09be\u0995 \u0995\u09b0\u09be \u0986\u099b\u09c7 \u0995\u09bf\u09a8\u09be \u09a4\u09be \u09a8\u09bf\u09b6\u09cd\u099a\u09bf\u09a4 \u0995\u09b0\u09c1\u09a8\u09f7");

        texts.put("aboutTxt","Exoticas X-Ray \u09f7 1.0.0\u09a4\u09ae \u09b8\u0982\u09b8\u09cd\u0995\u09b0\u09a3\u09f7 \u0997\u09cd\u09b0\u09a8\u09cd\u09a5\u09b8\u09cd\u09ac\u09a4\u09cd\u09ac \u00a9 2013 Acme Studios\u09f7 \u09b8\u09ae\u09b8\u09cd\u09a4 \u09b8\u09cd\u09ac\u09a4\u09cd\u09ac \u09b8\u0982\u09b0\u0995\u09cd\u09b7\u09bf\u09a4\u09f7\n\u098f\u0987 \u09b8\u09ab\u09cd\u099f\u0993\u09df\u09cd\u09af\u09be\u09b0\u099f\u09bf \u0995\u09cb\u09a8 \u09b0\u0995\u09ae \u0993\u09df\u09be\u09b0\u09c7\u09a8\u09cd\u099f\u09bf \u099b\u09be\u09a1\u09bc\u09be \u09aa\u09cd\u09b0\u09a6\u09be\u09a8 \u0995\u09b0\u09be \u09b9\u09df\u09f7\n\u0986\u09aa\u09a8\u09be\u09b0 \u098f\u0987 \u09b8\u09ab\u09cd\u099f\u0993\u09df\u09cd\u09af\u09be\u09b0 \u09ac\u09cd\u09af\u09ac\u09b9\u09be\u09b0\u09c7\u09b0 \u09b8\u09ae\u09df \u0998\u099f\u09be \u0995\u09cb\u09a8 \u09a7\u09b0\u09a8\u09c7\u09b0 \u09aa\u09b0\u09bf\u09a3\u09be\u09ae\u09a7\u09b0\u09cd\u09ae\u09c0 \u09ac\u09be \u09aa\u09cd\u09b0\u09b8\u09be\u0999\u09cd\u0997\u09bf\u0995 \u0995\u09cd\u09b7\u09a4\u09bf\u09b0 \u099c\u09a8\u09cd\u09af Acme Studios \u0995\u09cb\u09a8\u09ad\u09be\u09ac\u09c7\u0987 \u0989\u09a4\u09cd\u09a4\u09b0\u09a6\u09be\u09df\u09c0 \u09a5\u09be\u0995\u09ac\u09c7 \u09a8\u09be\u09f7\n\u098f\u0987 \u0989\u09aa\u09af\u09cb\u0997\u099f\u09bf \u09aa\u09cd\u09b0\u0995\u09c3\u09a4 \u098f\u0995\u09cd\u09b8-\u09b0\u09c7 \u09b8\u09cd\u0995\u09cd\u09af\u09be\u09a8\u09be\u09b0 \u09b9\u09bf\u09b8\u09c7\u09ac\u09c7 \u0995\u09be\u099c \u0995\u09b0\u09c7 \u09a8\u09be\u09f7\n\u098f\u09b0 \u09ac\u09cd\u09af\u09ac\u09b9\u09be\u09b0 \u09b6\u09c1\u09a7\u09c1\u09ae\u09be\u09a4\u09cd\u09b0 \u09ae\u09a8\u09cb\u09b0\u099e\u09cd\u099c\u09a8\u09c7\u09b0 \u09aa\u09b0\u09bf\u09a7\u09bf\u09b0 \u09ae\u09a7\u09cd\u09af\u09c7 \u09b8\u09c0\u09ae\u09be\u09ac\u09a6\u09cd\u09a7\u09f7 ");
    }

/**
 * Like the Bengali loader, this one sets nonLatinScript, so labels are switched to the system font
 * and right-aligned in translateTree.
 */
public static void loadArabicStrings() {
        // The flag is set before the table is refilled. Any translateTree call made after this
        // method returns applies the system font and alignment change.
        nonLatinScript=true;
        // Empties the table, so entries from the previously loaded language are gone before these
        // puts run.
        texts.clear();
        texts.put("ENABLE SOUND?","\u062a\u0645\u0643\u064a\u0646 \u0627\u0644\u0635\u0648\u062a\u061f");
      texts.put("YES","\u0646\u0639\u0645");
      texts.put("SOUND","\u0627\u0644\u0635\u0648\u062a");
      texts.put("OPTIONS","\u0627\u0644\u062e\u064a\u0627\u0631\u0627\u062a");
      texts.put("HELP","\u0627\u0644\u0645\u0633\u0627\u0639\u062f\u0629");
      texts.put("EXIT","\u062e\u0631\u0648\u062c");
      texts.put("ARE YOU SURE?","\u0647\u0644 \u0623\u0646\u062a \u0645\u062a\u0623\u0643\u062f\u061f");
      texts.put("ABOUT","\u0639\u0646");
      // There is no lowercase "yes" or "no" key in this set, so those lowercase source texts are
      // returned unchanged.
      texts.put("NO","\u0644\u0627");
      texts.put("SCAN!!","\u0627\u0644\u0645\u0633\u062d \u0627\u0644\u0636\u0648\u0626\u064a!!");
      texts.put("LANGUAGE","\u0627\u0644\u0644\u063a\u0629");
      texts.put("PREPARING CAMERA..","\u0625\u0639\u062f\u0627\u062f \u0622\u0644\u0629 \u0627\u0644\u062a\u0635\u0648\u064a\u0631..");
      texts.put("Getting camera id","\u0627\u0644\u062d\u0635\u0648\u0644 \u0639\u0644\u0649 \u062a\u0639\u0631\u064a\u0641 \u0622\u0644\u0629 \u0627\u0644\u062a\u0635\u0648\u064a\u0631");
      texts.put("Getting lens data","\u0627\u0644\u062d\u0635\u0648\u0644 \u0639\u0644\u0649 \u0628\u064a\u0627\u0646\u0627\u062a \u0627\u0644\u0639\u062f\u0633\u0629");
      texts.put("Getting camera control","\u0627\u0644\u062d\u0635\u0648\u0644 \u0639\u0644\u0649 \u062a\u062d\u0643\u0645 \u0622\u0644\u0629 \u0627\u0644\u062a\u0635\u0648\u064a\u0631");
      texts.put("Setting camera focus","\u0625\u0639\u062f\u0627\u062f \u0628\u0624\u0631\u0629 \u0622\u0644\u0629 \u062a\u0635\u0648\u064a\u0631 ");
      texts.put("Getting flush content data","\u0627\u0644\u062d\u0635\u0648\u0644 \u0639\u0644\u0649 \u0628\u064a\u0627\u0646\u0627\u062a \u0627\u0644\u062a\u062e\u0632\u064a\u0646 \u0627\u0644\u0645\u0624\u0642\u062a");
      texts.put("Cleaning camera buffer","\u0645\u0633\u062d \u062a\u062e\u0632\u064a\u0646 \u0622\u0644\u0629 \u0627\u0644\u062a\u0635\u0648\u064a\u0631 \u0627\u0644\u0645\u0624\u0642\u062a");
      texts.put("Setting flux capacitor","\u0625\u0639\u062f\u0627\u062f \u0645\u0643\u062b\u0641 \u0627\u0644\u0625\u0636\u0627\u0621\u0629");
      texts.put("Final setting","\u0627\u0644\u0625\u0639\u062f\u0627\u062f \u0627\u0644\u0646\u0647\u0627\u0626\u064a");
      texts.put("SEARCHING MODEL","\u0646\u0645\u0648\u0630\u062c \u0627\u0644\u0628\u062d\u062b");
      texts.put("Getting two good reasons","\u0627\u0644\u062d\u0635\u0648\u0644 \u0639\u0644\u0649 \u0627\u062b\u0646\u064a\u0646 \u0645\u0646 \u0627\u0644\u0623\u0633\u0628\u0627\u0628 \u0627\u0644\u0648\u062c\u064a\u0647\u0629");
      texts.put("Getting data from scanned girl","\u0627\u0644\u062d\u0635\u0648\u0644 \u0639\u0644\u0649 \u0628\u064a\u0627\u0646\u0627\u062a \u0645\u0646 \u0641\u062a\u0627\u0629 \u0645\u0645\u0633\u0648\u062d\u0629 \u0636\u0648\u0626\u064a\u0627");
      texts.put("Testing parameters girl","\u0627\u062e\u062a\u0628\u0627\u0631 \u0645\u0639\u0627\u0645\u0644\u0627\u062a \u0627\u0644\u0641\u062a\u0627\u0629");
      texts.put("Focusing girl","\u062a\u0631\u0643\u064a\u0632 \u0627\u0644\u0641\u062a\u0627\u0629");
      texts.put("Comparing","\u0627\u0644\u0645\u0642\u0627\u0631\u0646\u0629");
      texts.put("Wiping drool","\u0645\u0633\u062d \u0627\u0644\u0644\u0639\u0627\u0628 \u0627\u0644\u0633\u0627\u0626\u0644");
      texts.put("Adjusting belts","\u0636\u0628\u0637 \u0627\u0644\u0623\u062d\u0632\u0645\u0629");
      texts.put("Finishing","\u0627\u0644\u0625\u0646\u0647\u0627\u0621");

      texts.put("helpTxt","\u0623\u0634\u0631 \u0625\u0644\u0649 \u0631\u0623\u0633 \u0627\u062d\u062f \u0627\u0644\u0623\u0635\u062f\u0642\u0627\u0621 \u0648\u062d\u0631\u0643\u0647\u0627 \u0641\u064a \u0623\u0639\u0642\u0627\u0628 \u062d\u0631\u0643\u0629 \u0627\u0644\u0644\u0641\u064a\u0641\u0629.\n "
  + "\u0644\u062a\u0642\u0648\u064a\u0629 \u0627\u0644\u062a\u0623\u062b\u064a\u0631\u060c \u0642\u0645 \u0628\u0627\u0644\u0645\u0634\u0627\u0647\u062f\u0629 \u0623\u0648\u0644\u0627 \u0648\u062a\u0639\u0644\u0645 \u0646\u0645\u0637 \u0627\u0644\u062d\u0631\u0643\u0629.\n"
  + "\u062a\u0623\u0643\u062f \u0645\u0646 \u0623\u0646 \u0634\u0627\u0634\u0629 \u0647\u0627\u062a\u0641\u0643 \u0627\u0644\u062c\u0648\u0627\u0644 \u062a\u0648\u0627\u062c\u0647 \u062c\u0645\u0647\u0648\u0631\u0643.");

        texts.put("aboutTxt","Exoticas X-Ray. \u0627\u0644\u0625\u0635\u062f\u0627\u0631 1.0.0. \u062d\u0642\u0648\u0642 \u0627\u0644\u0637\u0628\u0639 \u0648\u0627\u0644\u0646\u0634\u0631 \u00a9 2013 Acme Studios. \u062c\u0645\u064a\u0639 \u0627\u0644\u062d\u0642\u0648\u0642 \u0645\u062d\u0641\u0648\u0638\u0629.\n"
    +"\u064a\u062a\u0645 \u062a\u0642\u062f\u064a\u0645 \u0647\u0630\u0627 \u0627\u0644\u0628\u0631\u0646\u0627\u0645\u062c \u062f\u0648\u0646 \u0623\u064a \u0636\u0645\u0627\u0646 \u0645\u0646 \u0623\u064a \u0646\u0648\u0639.\n"
    +" \u0644\u0646 \u062a\u0643\u0648\u0646Acme Studios \u0645\u0633\u0626\u0648\u0644\u0629 \u0639\u0646 \u0623\u064a\u0629 \u0623\u0636\u0631\u0627\u0631 \u062a\u0628\u0639\u064a\u0629 \u0623\u0648 \u0639\u0631\u0636\u064a\u0629 \u062a\u062a\u0639\u0644\u0642 \u0628\u0627\u0633\u062a\u062e\u062f\u0627\u0645\u0627\u062a\u0643 \u0644\u0647\u0630\u0627 \u0627\u0644\u0628\u0631\u0646\u0627\u0645\u062c.\n"
    +"\u0644\u0627 \u064a\u0642\u0648\u0645 \u0647\u0630\u0627 \u0627\u0644\u062a\u0637\u0628\u064a\u0642 \u0628\u0648\u0638\u064a\u0641\u0629 \u0645\u0627\u0633\u062d \u0627\u0644\u0623\u0634\u0639\u0629 \u0627\u0644\u0633\u064a\u0646\u064a\u0629 \u0627\u0644\u0636\u0648\u0626\u064a \u0627\u0644\u062d\u0642\u064a\u0642\u064a.\n"
    +"\u0627\u0644\u0627\u0633\u062a\u062e\u062f\u0627\u0645 \u064a\u0643\u0648\u0646 \u0644\u0623\u063a\u0631\u0627\u0636 \u0627\u0644\u062a\u0631\u0641\u064a\u0647 \u0641\u0642\u0637.");

    }

    /**
     * Walks the tree depth first and replaces the text of every BitmapLabel and TextLabel with its
     * translation. n must not be null. Every child is cast to Node, so children of any other type
     * throw ClassCastException. Nodes with no entry keep their text, or only have it lowercased.
     */
    public static void translateTree(Node n,boolean toLowercase) {

        // Only the children of n are examined, so the node passed in is never translated itself.
        // The recursion goes as deep as the tree.
        for(int c=0;c<n.children.size();c++) {
            // BitmapLabel is tested first, so a class that matches both types is handled as a
            // BitmapLabel only.
            if(bitmapLabelClass.isAssignableFrom(n.children.elementAt(c).getClass())) {
                // Each label's own current text is used as the lookup key, so the order of
                // languages matters. After the Spanish load turns "PLAY" into "JUGAR", a later
                // Portuguese load finds no "JUGAR" key and the label stays in Spanish.
                // Re-translating needs the original English texts.
                BitmapLabel lit=(BitmapLabel)(n.children.elementAt(c));

                // With toLowercase true, "PLAY" under the Spanish table becomes "jugar". A second
                // pass then looks up "jugar", finds no entry and leaves it as it is, because that
                // text is already lowercase.
                lit.setText(translate(lit.getText(),toLowercase));

                // non-Latin text needs the system font and right alignment
                if(nonLatinScript) {
                    // The switch runs after the new text is set.
                    lit.useSystemFont();
                    // Right alignment is set only when the loaded language uses a non-Latin
                    // script. Nodes translated under a Latin language keep their alignment.
                    lit.alignment=2;
                }

            }
            else if(textLabelClass.isAssignableFrom(n.children.elementAt(c).getClass())) {
                // TextLabels get only the new text. They are never switched to the system font or
                // realigned, even when nonLatinScript is true.
                TextLabel txt=(TextLabel)(n.children.elementAt(c));
                // The same lookup rule applies as for BitmapLabel: the label's current text is the
                // key, and text with no entry is kept, lowercased only when toLowercase is true.
                txt.setText(translate(txt.getText(),toLowercase));

            }

            // Recursion runs after the child's own text has been replaced, so the tree is handled
            // parent first. Children with no children of their own are leaves and are skipped
            // without a call.
            if(((Node)(n.children.elementAt(c))).children.size()>0) {
                translateTree(((Node)(n.children.elementAt(c))),toLowercase);
            }
        }


    }

    /**
     * Resolves a single string for callers outside the tree walk as well. The result is either the
     * table value or the key itself, each lowercased with the default locale when toLowercase is
     * true.
     */
    public static String translate(String key,boolean toLowercase) {

        // A null key makes Hashtable.containsKey throw NullPointerException, so callers must pass
        // a non-null text. Values are read back through toString because the raw Hashtable returns
        // Object.
        if(texts!=null && texts.containsKey(key)) {

            if(toLowercase)
                return texts.get(key).toString().toLowerCase();
            else return (texts.get(key).toString());
        }
        else {
            // Fallback when the active language has no entry. For example, with the English table
            // loaded, translate("HELP", true) returns "help" and translate("HELP", false) returns
            // "HELP".
            if(toLowercase) return (key.toLowerCase());
            else return key;
        }

    }
}
