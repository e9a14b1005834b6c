/*
 * Builds a window with a label and a button on the event thread. Each click puts a waiting message
 * in the label and starts a new SwingWorkerVariant over the frame's content pane. Its doNonUILogic
 * counts the primes below 5,000,000 by trial division and stores the total in the worker's count
 * field. Its doUIUpdateLogic then writes that count into the label, so the label is correct only
 * if the work callback has finished first.
 */
package example;

import actions.SwingWorkerVariant;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Example use of SwingWorkerVariant: the button counts primes off the event thread while
 * the window's glass pane blocks clicks and shows the wait cursor, then shows the count.
 */
public class SwingWorkerExample {

    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                final JFrame frame = new JFrame("SwingWorkerVariant example");
                final JLabel label = new JLabel("Press the button to count the primes below 5,000,000.");
                JButton button = new JButton("Count primes");
                button.addActionListener(e -> {
                    label.setText("Counting...");
                    new SwingWorkerVariant(frame.getContentPane()) {
                        private int count;

                        @Override
                        protected void doNonUILogic() {
                            count = countPrimesBelow(5000000);
                        }

                        @Override
                        protected void doUIUpdateLogic() {
                            label.setText("There are " + count + " primes below 5,000,000.");
                        }
                    }.start();
                });
                frame.add(label, BorderLayout.CENTER);
                frame.add(button, BorderLayout.SOUTH);
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.setSize(420, 140);
                frame.setVisible(true);
            }
        });
    }

    private static int countPrimesBelow(int limit) {
        int count = 0;
        for (int n = 2; n < limit; n++) {
            boolean prime = true;
            // Trial division stops at the first divisor or once d*d passes n. For n = 9, d = 2
            // leaves prime true, then d = 3 sets it false and ends the loop. With n below
            // 5,000,000, d stays near 2237, so d*d cannot overflow an int.
            for (int d = 2; d * d <= n && prime; d++) {
                prime = n % d != 0;
            }
            if (prime) {
                count++;
            }
        }
        return count;
    }
}
