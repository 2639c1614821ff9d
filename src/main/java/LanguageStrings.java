/*
 * Keeps one shared language state: the stored language number and the array of interface texts
 * that MainCanvas reads by index. loadLanguage takes the number from a stored record's bytes.
 * setLanguage turns a number into a fresh 16-entry text table. encodeColor packs a named RGB color
 * into bytes for storage. texts stays null until setLanguage has run.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class LanguageStrings {
// Язык

    private static LanguageStrings instance;

    /**
     * Read by loadLanguage and passed back to setLanguage; it is 0 until loaded, and 0 selects the
     * Italian table.
     */
    public int storedLanguage;                   // номер сохраненного языка
    /**
     * By index, 0 and 1 are the first two menu rows, 4 is the games link, 5 exit, 7 the language
     * command, 9 the version and license text and 15 the key help.
     */
    public String[] texts;                       // всякие текстовки

    public static LanguageStrings getInstance()
    {
        // Created lazily on the first call; the constructor also stores itself, so both paths
        // leave instance pointing at the same object.
        if (instance == null) {
            instance = new LanguageStrings();
        }
        return instance;
    }//getInstance()--------------------------------------------------

    public LanguageStrings() {
        // Each construction replaces the shared instance, so a second one discards the previous
        // texts and storedLanguage for every getInstance caller.
        instance = this;

    }//LanguageStrings()----------------------------------------------

    public final void loadLanguage(byte[] data) throws IOException {
        ByteArrayInputStream bytearrayinputstream = null;
        DataInputStream datainputstream = null;
        try {
            bytearrayinputstream = new ByteArrayInputStream(data);
            datainputstream = new DataInputStream(bytearrayinputstream);
        } finally {
            if (bytearrayinputstream != null) {
                bytearrayinputstream.close();
            }
        }
        datainputstream.close();
        bytearrayinputstream.close();
        // Only the first four bytes are used, read as one big-endian int: bytes 00 00 00 02 give
        // 2, the German table. Fewer than four bytes make readInt throw EOFException to the
        // caller, and a null array fails already when the ByteArrayInputStream is built.
        storedLanguage = datainputstream.readInt();

    }//loadLanguage()---------------------------------------------------

    /**
     * Each call assigns a new array, so anything that copied strings earlier, such as command
     * labels, keeps the old ones until rebuilt. Cases 0 to 3 are Italian, Spanish, German and
     * Russian. Every other number, negatives included, gets a Russian default that differs from
     * case 3 only in its first entry.
     */
    public final void setLanguage(int language) {
        switch (language) {

            case 0: // Итальянский
                texts = new String[]{
                    "Crea Colore",
                    "Carica Colore",
                    "Salva",
                    "Carica",
                    "Giochi java ",
                    "Esci",
                    "Aiuto",
                    "Lingua",
                    "Indietro",
                    "MobiColor v. 2.0\n palette.example\n Licenza FREEWARE\n Questo software può essere liberamente distribuito. Ne è vietata la vendita e ogni modifica. MobiColor viene rialasciato senza alcuna garanzia. Devstudio.example non è responsabile per eventuali danni causati dall'uso di questa applicazione.",
                    "Elimina",
                    "Inserimento RGB",
                    "Inserimento HEX",
                    "Colori salvati",
                    "Nome",
                    "Come si usa.\nTASTO DESTRO: aumenta valore di 1\nTASTO SINISTRO: decrementa valore di 1\nSU/GIU: seleziona colori base\nFIRE: Inserimento manuale colori base (RGB)\nTenendo premuto il tasto DESTRO/SINISTRO si aumenta/diminuisce di 10 unità per volta.\n Si possono salvare/caricare i colori usando gli appositi comandi. Per creare un nuovo colore è sufficiente selezionare il comando Reset."

                };

                break;

            case 1: // Испанский
                texts = new String[]{
                    "Crear color",
                    "Carga de color",
                    "Salvar",
                    "Cargar",
                    "Juegos java",
                    "Salir",
                    "Ayuda",
                    "Idioma",
                    "Atrás",
                    "MobiColor v. 2.0\n sitio: palette.example\n Licencia FREEWARE\n Este software viene sin ninguna garantía. Uso a su propio riesgo.",
                    "Borrar",
                    "Entrada RGB",
                    "Entrada HEX",
                    "Salvado Colores",
                    "Nombre",
                    "Cómo usar.\nDERECHA: aumentar el valor de 1\nIZQUIERDA: disminución de valor de 1\nArriba / Abajo: seleccionar base de colores (RGB)\nFIRE: Entrada manual de base de colores (RGB)\n\nMantenga pulsada DERECHA/IZQUIERDA aumentar o disminuir el valor de colores de 10 unidades."


                };

                break;

            case 2: // Немецкий
                texts = new String[]{
                    "Legen Farbe",
                    "Belastung Farbe",
                    "Speichern",
                    "Importieren",
                    "HandySpiele",
                    "Ende",
                    "Hilfe",
                    "Sprache",
                    "Zurück",
                    "MobiColor v. 2.0\n palette.example\n FREIE Software\n Diese Software wird mit absolut keine Garantie. Benutzung auf eigene Gefahr.",
                    "Löschen",
                    "RGB-Eingabe",
                    "HEX-Eingabe",
                    "Gespeicherte Farben",
                    "Name",
                    "So verwenden Sie.\nRECHTE: Erhöhung Wert von 1 \n LINKE: Abnahme-Wert von 1 \n OBEN / HERUNTER: Wählen Sie auf Farben (RGB) \n FIRE: Manuelle Eingabe von Basis-Farben (RGB) \n \n halten rechte / linke zunahme Farben Wert von 10 Einheiten auf Zeit. \n Sie können speichern / laden Sie Ihre Farben. So erstellen Sie Farbe wählen."


                };

                break;

            case 3: // Русский
                texts = new String[]{
                    "Цвет",
                    "Загрузка цвета",
                    "Сохранить",
                    "Загрузка",
                    "games.example",
                    "Выход",
                    "Помощь",
                    "Язык",
                    "Назад",
                    "MobiColor v. 2.0\nБесплатное программное обеспечение. Это программное обеспечение поставляется без всяких гарантий. Используйте на свой страх и риск.",
                    "Удалить",
                    "Ввод RGB",
                    "Ввод HEX",
                    "Сохр. цвета",
                    "Имя",
                    "Инструкция.\nВправо: увеличение значения на 1\nВлево: уменьшение значения на 1\nВверх / Вниз : выбор основных цветов (RGB)\nВыбор: ручной ввод цвета (RGB)\n\nНажмите и удерживайте кнопку вправо / влево для увеличения или уменьшения значения цвета в 10 раз."

                };
                break;

            default: // значение по умолчанию
                texts = new String[]{
                    "Новый цвет",
                    "Загрузка цвета",
                    "Сохранить",
                    "Загрузка",
                    "games.example",
                    "Выход",
                    "Помощь",
                    "Язык",
                    "Назад",
                    "MobiColor v. 2.0\nБесплатное программное обеспечение. Это программное обеспечение поставляется без всяких гарантий. Используйте на свой страх и риск.",
                    "Удалить",
                    "Ввод RGB",
                    "Ввод HEX",
                    "Сохр. цвета",
                    "Имя",
                    "Инструкция.\nВправо: увеличение значения на 1\nВлево: уменьшение значения на 1\nВверх / Вниз : выбор основных цветов (RGB)\nВыбор: ручной ввод цвета (RGB)\n\nНажмите и удерживайте кнопку вправо / влево для увеличения или уменьшения значения цвета в 10 раз."
                };
                break;

        }//switch

    }//setLanguage()---------------------------------------------------

    /**
     * Layout is writeUTF's two-byte length plus the modified UTF-8 name, then red, green and blue
     * as four-byte big-endian ints; "Red" gives 2 + 3 + 12 = 17 bytes. Values are written as
     * given, with no range check. A null name throws NullPointerException, and a name over 65535
     * encoded bytes throws UTFDataFormatException.
     */
    public static byte[] encodeColor(String colorName, int red, int green, int blue) throws IOException {
        ByteArrayOutputStream bytearrayoutputstream = null;
        DataOutputStream dataoutputstream = null;
        try {
            bytearrayoutputstream = new ByteArrayOutputStream();
            dataoutputstream = new DataOutputStream(bytearrayoutputstream);
            dataoutputstream.writeUTF(colorName);
            dataoutputstream.writeInt(red);
            dataoutputstream.writeInt(green);
            dataoutputstream.writeInt(blue);
            // toByteArray is evaluated before the finally block closes the streams, so the
            // returned array holds every byte written.
            return bytearrayoutputstream.toByteArray();
        } finally {
            if (dataoutputstream != null) {
                dataoutputstream.close();
            }
            if (bytearrayoutputstream != null) {
                bytearrayoutputstream.close();
            }
        }

    }//encodeColor()----------------------------------------------------

}//LanguageStrings :::::::::::::::::::::::::::::::::::::::::::::::::::::::
