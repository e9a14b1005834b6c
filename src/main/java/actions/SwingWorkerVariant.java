/*
 * Runs a subclass's background work on a thread of its own while a glass pane covers the given
 * component. It then hands the UI update to the Swing event thread. The constructor only prepares
 * the thread, and start launches it. On that thread construct mounts and shows the glass pane and
 * runs doNonUILogic. The thread clears its own reference once done and queues finished, which
 * hides the pane, runs doUIUpdateLogic and gives the focus back to the component.
 */
package actions;

import java.awt.Component;

import javax.swing.SwingUtilities;

public abstract class SwingWorkerVariant {
    
    private   Thread thread;
    /**
     * The worker thread is held through the synchronized ThreadVar, so getThread, interrupt and
     * start see the clearing done from the worker thread.
     */
    private   ThreadVar threadVar;
    private   GlassPane glassPane;
    private   Component aComponent;

    private static class ThreadVar {

        private Thread thread;

        ThreadVar(Thread t) {
            thread = t;
        }

        synchronized Thread get() {
            return thread;
        }

        synchronized void clear() {
            thread = null;
        }
    }

    public SwingWorkerVariant(Component aComponent) {
        setAComponent(aComponent);
        
        Runnable doFinished = new Runnable() {
            @Override
            public void run() { finished(); }
        };

        // The clear sits in a finally block, so after construct ends the thread is no longer
        // reported, and start or interrupt on this instance do nothing from then on.
        Runnable doConstruct = new Runnable() {
            @Override
            public void run() {
                try {
                    construct();
                } finally {
                    threadVar.clear();
                }

                // finished is queued on the event thread only after construct returns, so the UI
                // update always follows the background work.
                SwingUtilities.invokeLater(doFinished);
            }
        };
        // The new thread joins the caller's thread group. It is created here, but nothing runs
        // until start.
        Thread t = new Thread(Thread.currentThread().getThreadGroup(), doConstruct);
        threadVar = new ThreadVar(t);
    }
    private void activateGlassPane(){
        // GlassPane.mount may return null, and a null pane is tolerated here and in
        // deactivateGlassPane.
        setGlassPane(GlassPane.mount(getAComponent(), true));
        if(getGlassPane()!=null){
            getGlassPane().setVisible(true);
        }
    }
    private void construct(){
        activateGlassPane();
        try{
            // A RuntimeException from the background work is swallowed, and finished still runs
            // afterwards.
            doNonUILogic();
        }catch(RuntimeException e){
            }
    }
    private void deactivateGlassPane(){
        if(getGlassPane()!=null){
            getGlassPane().setVisible(false);
        }
    }
    protected abstract void doNonUILogic() throws RuntimeException;
    protected abstract void doUIUpdateLogic() throws RuntimeException;
    protected void finished() {
        try{
        deactivateGlassPane();
        // A RuntimeException thrown by the UI update is swallowed too, and the finally block still
        // gives the focus back to the component.
        doUIUpdateLogic();
        }catch(RuntimeException e){
        }finally{
            if(getAComponent()!=null){
                getAComponent().requestFocus();
            }
        }
    }
    protected Component getAComponent() {
        return aComponent;
    }
    protected GlassPane getGlassPane() {
        return glassPane;
    }
    public Thread getThread() {
        return threadVar.get();
    }
    public void interrupt() {
        Thread t = threadVar.get();
        if (t != null) {
            t.interrupt();
        }
        threadVar.clear();
    }
    protected void setAComponent(Component newAComponent) {
        aComponent = newAComponent;
    }

    protected void setGlassPane(GlassPane newGlassPane) {
        glassPane = newGlassPane;
    }

    /**
     * start only has an effect while the thread reference is set. Once interrupt or a finished run
     * has cleared it, the call does nothing.
     */
    public void start() {
        Thread t = threadVar.get();
        if (t != null) {
            t.start();
        }
    }
}
