/*
 * Turns an SVG stream into regions for PaintRenderer. read() buffers the whole stream as UTF-8 and
 * closes it, then scans svg and path tags with regexes: the size comes from the viewBox and each
 * path with a "#" fill becomes a region. parsePath converts each d attribute into an Android Path
 * plus flattened polygons, then derives bounds and a label point with Region.contains, which needs
 * the polygons and bounds already set. close() may come from another thread; it sets the volatile
 * closed flag, which read() checks after a failed read and after each tag.
 */
package app.render;

import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One load of a picture: reads an SVG of filled regions from a stream and parses its paths.
 * close() cancels the load and closes the stream.
 */
public class LoadSession {
    /**
     * Group 1 is the element name and group 2 its attribute text; DOTALL lets a tag span lines,
     * and other elements are passed over.
     */
    private static final Pattern TAG = Pattern.compile("<(svg|path)\\b([^>]*)>", Pattern.DOTALL);
    /**
     * Values may be in single or double quotes; names may hold colons and dashes.
     */
    private static final Pattern ATTR = Pattern.compile("([\\w:-]+)\\s*=\\s*[\"']([^\"']*)[\"']");
    /**
     * Numbers need no separators: "M10-5.5.5" gives M, 10, -5.5, .5.
     */
    private static final Pattern TOKEN = Pattern.compile("[MmLlHhVvZzCcQq]|[-+]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?");

    public final InputStream stream;
    public volatile boolean closed;
    public float width;
    public float height;
    public List<PaintRenderer.Region> regions;

    public LoadSession(InputStream stream) {
        this.stream = stream;
    }

    /**
     * Reads and parses the picture. Returns the region count, -1 when the stream can't be read
     * (a retry may help) and -2 when the data is no picture or the session was closed.
     */
    public int read() {
        // A file that could not be opened gives no stream: a read error.
        if (stream == null) {
            return -1;
        }
        String svg;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = stream.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            svg = out.toString("UTF-8");
        } catch (IOException e) {
            // Closing the stream from another thread makes the read throw; closed turns that into
            // -2, so the caller does not retry a cancelled load.
            return closed ? -2 : -1;
        } finally {
            // Runs on every exit, so the stream is closed once reading ends, even after an error.
            closeStream();
        }
        try {
            List<PaintRenderer.Region> list = new ArrayList<>();
            Matcher tag = TAG.matcher(svg);
            while (tag.find()) {
                String id = null, fill = null, d = null, viewBox = null;
                Matcher attr = ATTR.matcher(tag.group(2));
                while (attr.find()) {
                    String name = attr.group(1);
                    if (name.equals("id")) id = attr.group(2);
                    else if (name.equals("fill")) fill = attr.group(2);
                    else if (name.equals("d")) d = attr.group(2);
                    else if (name.equals("viewBox")) viewBox = attr.group(2);
                }
                if (tag.group(1).equals("svg")) {
                    if (viewBox != null) {
                        // "0 0 600 800" gives width 600 and height 800; fewer than four values
                        // throws, which ends as -2.
                        String[] viewBoxValues = viewBox.trim().split("[\\s,]+");
                        width = Float.parseFloat(viewBoxValues[2]);
                        height = Float.parseFloat(viewBoxValues[3]);
                    }
                } else if (d != null && fill != null && fill.startsWith("#")) {
                    PaintRenderer.Region region = new PaintRenderer.Region();
                    // A path without id gets its position among the kept regions, e.g. "2" for the
                    // third.
                    region.id = id != null ? id : String.valueOf(list.size());
                    // Lowercased so "#FFAA00" and "#ffaa00" make one palette color; a fill
                    // parseColor rejects throws and ends as -2.
                    region.colorKey = fill.toLowerCase();
                    region.color = Color.parseColor(region.colorKey);
                    parsePath(d, region);
                    list.add(region);
                }
                // Checked after each tag, so close() stops a long parse within one tag.
                if (closed) {
                    return -2;
                }
            }
            if (list.isEmpty() || width <= 0 || height <= 0) {
                return -2;
            }
            regions = list;
            return list.size();
        } catch (RuntimeException e) {
            return -2;
        }
    }

    /**
     * Fills the region's Path, its flattened outlines (for hit tests), bounds and label point.
     */
    public static void parsePath(String d, PaintRenderer.Region region) {
        Path path = new Path();
        // Holes are drawn as hit-tested: even-odd.
        path.setFillType(Path.FillType.EVEN_ODD);
        List<float[]> polygons = new ArrayList<>();
        FloatList poly = null;
        Matcher tokenMatcher = TOKEN.matcher(d);
        List<String> tokens = new ArrayList<>();
        while (tokenMatcher.find()) {
            tokens.add(tokenMatcher.group());
        }
        float x = 0, y = 0, startX = 0, startY = 0;
        // Starting as 'M' makes a path that opens with numbers read as a moveto.
        char cmd = 'M';
        int i = 0;
        while (i < tokens.size()) {
            String token = tokens.get(i);
            if (Character.isLetter(token.charAt(0))) {
                cmd = token.charAt(0);
                i++;
                // Z takes no numbers, so the loop moves on without reaching the switch.
                if (cmd == 'Z' || cmd == 'z') {
                    path.close();
                    x = startX;
                    y = startY;
                    continue;
                }
            }
            boolean relative = Character.isLowerCase(cmd);
            // Relative coordinates add to the current point: at (10,20), "l 5 5" gives (15,25).
            float ox = relative ? x : 0, oy = relative ? y : 0;
            switch (Character.toUpperCase(cmd)) {
                case 'M':
                    x = ox + num(tokens, i++);
                    y = oy + num(tokens, i++);
                    path.moveTo(x, y);
                    startX = x;
                    startY = y;
                    poly = new FloatList();
                    // A slot for the new subpath, overwritten after every command, so each subpath
                    // keeps one entry.
                    polygons.add(null);
                    poly.add(x, y);
                    // Further pairs after a moveto are linetos.
                    cmd = relative ? 'l' : 'L';
                    break;
                case 'L':
                    x = ox + num(tokens, i++);
                    y = oy + num(tokens, i++);
                    path.lineTo(x, y);
                    poly.add(x, y);
                    break;
                case 'H':
                    x = ox + num(tokens, i++);
                    path.lineTo(x, y);
                    poly.add(x, y);
                    break;
                case 'V':
                    y = oy + num(tokens, i++);
                    path.lineTo(x, y);
                    poly.add(x, y);
                    break;
                case 'C': {
                    float x1 = ox + num(tokens, i++), y1 = oy + num(tokens, i++);
                    float x2 = ox + num(tokens, i++), y2 = oy + num(tokens, i++);
                    float ex = ox + num(tokens, i++), ey = oy + num(tokens, i++);
                    path.cubicTo(x1, y1, x2, y2, ex, ey);
                    // The curve is flattened into eight points at u = 1/8 to 1 of the Bézier
                    // formula; the start point is already in poly.
                    for (int s = 1; s <= 8; s++) {
                        float u = s / 8f, v = 1 - u;
                        poly.add(v * v * v * x + 3 * v * v * u * x1 + 3 * v * u * u * x2 + u * u * u * ex,
                                v * v * v * y + 3 * v * v * u * y1 + 3 * v * u * u * y2 + u * u * u * ey);
                    }
                    x = ex;
                    y = ey;
                    break;
                }
                case 'Q': {
                    float x1 = ox + num(tokens, i++), y1 = oy + num(tokens, i++);
                    float ex = ox + num(tokens, i++), ey = oy + num(tokens, i++);
                    path.quadTo(x1, y1, ex, ey);
                    for (int s = 1; s <= 8; s++) {
                        float u = s / 8f, v = 1 - u;
                        poly.add(v * v * x + 2 * v * u * x1 + u * u * ex, v * v * y + 2 * v * u * y1 + u * u * ey);
                    }
                    x = ex;
                    y = ey;
                    break;
                }
                default:
                    throw new IllegalArgumentException("path command " + cmd);
            }
            // The copy is remade after each command, so the entry always holds the subpath's
            // points so far.
            polygons.set(polygons.size() - 1, poly.toArray());
        }
        region.path = path;
        region.polygons = polygons;
        // Starts inverted so the first union sets the box to that point.
        RectF bounds = new RectF(Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE);
        for (float[] polygon : polygons) {
            for (int k = 0; k < polygon.length; k += 2) {
                bounds.union(polygon[k], polygon[k + 1]);
            }
        }
        region.bounds = bounds;
        // The label goes at the centre, or at the grid point nearest to it that lies clearly
        // inside: the points a twentieth of the smaller side away from it are inside too.
        region.labelX = bounds.centerX();
        region.labelY = bounds.centerY();
        // Example: bounds 200 by 100 give a margin of 5.
        float best = Float.MAX_VALUE, margin = Math.min(bounds.width(), bounds.height()) / 20f;
        // Tries the 81 interior points at tenths of the bounds; distance is |dx|+|dy|, and on a
        // tie the first point found stays.
        for (int gx = 1; gx < 10; gx++) {
            for (int gy = 1; gy < 10; gy++) {
                float px = bounds.left + bounds.width() * gx / 10f, py = bounds.top + bounds.height() * gy / 10f;
                float dist = Math.abs(px - bounds.centerX()) + Math.abs(py - bounds.centerY());
                if (dist < best && region.contains(px, py) && region.contains(px - margin, py)
                        && region.contains(px + margin, py) && region.contains(px, py - margin)
                        && region.contains(px, py + margin)) {
                    best = dist;
                    region.labelX = px;
                    region.labelY = py;
                }
            }
        }
    }

    /**
     * A missing token throws IndexOutOfBoundsException, which read() turns into -2.
     */
    private static float num(List<String> tokens, int i) {
        return Float.parseFloat(tokens.get(i));
    }

    /**
     * Callable from any thread; a read() in progress sees the flag or a failing stream.
     */
    public void close() {
        closed = true;
        closeStream();
    }

    private void closeStream() {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException ignored) {
        }
    }

    /** A growing list of coordinate pairs. */
    private static final class FloatList {
        /**
         * Room for 16 points to start; the array doubles when full.
         */
        float[] data = new float[32];
        int size;

        void add(float x, float y) {
            if (size + 2 > data.length) {
                data = java.util.Arrays.copyOf(data, data.length * 2);
            }
            data[size++] = x;
            data[size++] = y;
        }

        /**
         * A trimmed copy, so later adds leave arrays already stored in polygons unchanged.
         */
        float[] toArray() {
            return java.util.Arrays.copyOf(data, size);
        }
    }
}
