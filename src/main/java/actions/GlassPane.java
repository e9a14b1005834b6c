package actions;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;

import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 * The glass pane of a window: while visible it keeps mouse and key input from the
 * components beneath and shows the wait cursor; hidden, it lets input through again.
 */
public class GlassPane extends JComponent implements KeyEventDispatcher {

    private GlassPane() {
        // Even an empty mouse listener makes this pane the target of mouse events, so clicks and
        // moves stop reaching the components beneath.
        MouseAdapter swallow = new MouseAdapter() {};
        addMouseListener(swallow);
        addMouseMotionListener(swallow);
        addMouseWheelListener(swallow);
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    /**
     * The GlassPane of the root pane that holds the component; when it has none and create is
     * true, a new one is installed there. Null when there is none, or no root pane.
     */
    public static GlassPane mount(Component component, boolean create) {
        JRootPane rootPane = SwingUtilities.getRootPane(component);
        if (rootPane == null) {
            return null;
        }
        if (rootPane.getGlassPane() instanceof GlassPane) {
            return (GlassPane) rootPane.getGlassPane();
        }
        if (!create) {
            return null;
        }
        GlassPane glassPane = new GlassPane();
        rootPane.setGlassPane(glassPane);
        return glassPane;
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        KeyboardFocusManager focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        // Removing first keeps at most one registration however often the pane is shown, and none
        // once it is hidden.
        focusManager.removeKeyEventDispatcher(this);
        if (visible) {
            focusManager.addKeyEventDispatcher(this);
        }
    }

    /** Swallows the key events meant for this glass pane's window. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        // The dispatcher is global, so only keys from this pane's own root pane, its parent, are
        // swallowed (true ends their dispatch), and keys of other windows pass.
        return SwingUtilities.getRootPane(e.getComponent()) == getParent();
    }
}
