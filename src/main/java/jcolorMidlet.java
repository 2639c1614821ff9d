import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * MIDlet entry point. It also serves as a global access point for screen switching and exit.
 */
public class jcolorMidlet extends MIDlet {

    private static jcolorMidlet instance = null;

    public final void showScreen(Displayable displayable)     // переключение между активными экранами
    {
        Display.getDisplay(this).setCurrent(displayable);
    }//showScreen()-----------------------------------------------------

    /**
     * Returns null until the platform has constructed the MIDlet.
     */
    public static jcolorMidlet getInstance()                  // полезная штука
    {
        return instance;
    }//getInstance()----------------------------------------------------

    public final void exit() {

        // notifyDestroyed does not call destroyApp itself, so cleanup is run here first.
        destroyApp(false);
        notifyDestroyed();

    }//exit()------------------------------------------------------------

    public jcolorMidlet()     // конструктор
    {
        instance = this;
    }//jcolorMidlet()---------------------------------------------------

    protected void destroyApp(boolean flag)     // пустой метод, нужен для выхода :-)
    {
    }//destroyApp()-----------------------------------------------------

    protected void pauseApp() {
    }//pauseApp()-------------------------------------------------------

    /**
     * An empty language store means first launch, so the language picker is shown instead of the
     * menu. Otherwise record 1 holds the saved language number.
     */
    protected void startApp() // точка входа
    {

        LanguageStrings languagestrings = LanguageStrings.getInstance();
        try {
            LangStore.getInstance().openStore();

            if( LangStore.getInstance().getRecordCount() == 0 ) // значит она пустая, признак первого запуска
            {
                LangStore.getInstance().closeStore();
                instance.showScreen( LanguageCanvas.getInstance() );  // показываем canvas выбора языка
                return;
            }


            int recordId = 1;
            // The store is opened again after the first open; this open must succeed before
            // getRecord reads record 1.
            LangStore.getInstance().openStore();
            try     {  languagestrings.loadLanguage(LangStore.getInstance().getRecord(recordId));   }
            catch(Exception e) { DbErrorAlert.getInstance().setString("" + e); instance.showScreen(DbErrorAlert.getInstance()); }


            LangStore.getInstance().closeStore();
            
            // This must run before MainCanvas is first built, because its constructor reads texts.
            // If loadLanguage failed, storedLanguage stays 0 and the first table is used.
            languagestrings.setLanguage(languagestrings.storedLanguage );

            LangStore.getInstance().closeStore();
            instance.showScreen ( MainCanvas.getInstance()  );


        } catch (Exception e1) { DbErrorAlert.getInstance().setString("" + e1);   instance.showScreen(DbErrorAlert.getInstance()); }

    }//startApp()----------------------------------------=================
}//jcolorMidlet
