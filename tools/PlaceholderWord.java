import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import javax.imageio.ImageIO;

/**
 * Writes placeholder art for a picture that is a button's only content: one solid rounded bar in a
 * colour taken from the name (as placeholder-png.py does), with the button's word cut out of it, so
 * that an Icon's tint keeps the word readable. JDK-only, since Python here has no font renderer.
 * Usage: java tools/PlaceholderWord.java OUT_DIR SIZE_PX NAME=WORD...
 */
public class PlaceholderWord {
    public static void main(String[] args) throws Exception {
        File out = new File(args[0]);
        out.mkdirs();
        int size = Integer.parseInt(args[1]);
        for (int i = 2; i < args.length; i++) {
            String name = args[i].substring(0, args[i].indexOf('=')), word = args[i].substring(args[i].indexOf('=') + 1);
            BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            float hue = new BigInteger(1, MessageDigest.getInstance("MD5").digest(name.getBytes())).shiftRight(112).intValue() / 65535f;
            g.setColor(new Color(Color.HSBtoRGB(hue, 0.55f, 0.75f)));
            g.fillRoundRect(0, size / 4, size, size / 2, size / 4, size / 4);
            float fontSize = size * 0.4f;
            do {
                g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.round(fontSize -= 0.5f)));
            } while (g.getFontMetrics().stringWidth(word) > size * 0.9);
            g.setComposite(AlphaComposite.DstOut);
            g.drawString(word, (size - g.getFontMetrics().stringWidth(word)) / 2f,
                    (size + g.getFontMetrics().getAscent() - g.getFontMetrics().getDescent()) / 2f);
            ImageIO.write(image, "png", new File(out, name + ".png"));
        }
    }
}
