/*
 * Two JUnit tests. The first runs a SwingWorkerVariant on a bare JRootPane's content pane and
 * records, from inside its callbacks, whether a visible GlassPane is mounted and which thread each
 * callback runs on. The second checks GlassPane.mount's lookup and creation rules. It also checks
 * that a visible glass pane claims only key events from its own root pane.
 */
package actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class SwingWorkerVariantTest {

    @Test
    public void glassPaneBlocksWhileTheWorkRunsAndTheResultReachesTheEventThread() throws Exception {
        JRootPane rootPane = new JRootPane();
        final JComponent content = (JComponent) rootPane.getContentPane();
        // The callbacks run on other threads, so results come back through final arrays. seen
        // holds, in order: glass pane visible during the work, work on the event thread, and
        // update on the event thread.
        final boolean[] seen = new boolean[3];
        final int[] shown = new int[1];
        final CountDownLatch done = new CountDownLatch(1);
        new SwingWorkerVariant(content) {
            private int result;

            @Override
            protected void doNonUILogic() {
                // With create false, mount only looks up, so a non-null visible pane here shows
                // the worker had already mounted and shown it.
                GlassPane glassPane = GlassPane.mount(content, false);
                seen[0] = glassPane != null && glassPane.isVisible();
                seen[1] = SwingUtilities.isEventDispatchThread();
                for (int i = 1; i <= 100; i++) {
                    result += i;
                }
            }

            @Override
            protected void doUIUpdateLogic() {
                seen[2] = SwingUtilities.isEventDispatchThread();
                shown[0] = result;
                done.countDown();
            }
        }.start();
        // This waits up to ten seconds for doUIUpdateLogic's countDown before any array is read.
        // The expected 5050 is the sum 1 + 2 + ... + 100.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue("glass pane visible during the work", seen[0]);
        assertFalse("the work ran off the event thread", seen[1]);
        assertTrue("the UI update ran on the event thread", seen[2]);
        assertEquals(5050, shown[0]);
        assertTrue(rootPane.getGlassPane() instanceof GlassPane);
        assertFalse(rootPane.getGlassPane().isVisible());
    }

    @Test
    public void glassPaneIsMountedOnceAndSwallowsKeysOfItsWindowOnlyWhileVisible() {
        // A button in no root pane gives null even when create is true.
        assertNull(GlassPane.mount(new JButton(), true));
        JRootPane rootPane = new JRootPane();
        JButton button = new JButton();
        rootPane.getContentPane().add(button);
        assertNull(GlassPane.mount(button, false));
        GlassPane glassPane = GlassPane.mount(button, true);
        assertSame(glassPane, rootPane.getGlassPane());
        assertSame(glassPane, GlassPane.mount(button, false));

        KeyEvent key = new KeyEvent(button, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n');
        KeyEvent otherWindowKey = new KeyEvent(new JButton(), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n');
        glassPane.setVisible(true);
        assertTrue(glassPane.dispatchKeyEvent(key));
        // The other button belongs to no root pane, so its event is not claimed and dispatching
        // continues normally.
        assertFalse(glassPane.dispatchKeyEvent(otherWindowKey));
        glassPane.setVisible(false);
        assertEquals(java.awt.Cursor.WAIT_CURSOR, glassPane.getCursor().getType());
    }
}
