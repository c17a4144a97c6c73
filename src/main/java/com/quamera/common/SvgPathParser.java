/*
 * Builds an android.graphics.Path from SVG path data covering move, line, horizontal, vertical,
 * cubic, smooth cubic, quadratic, smooth quadratic and close commands. parsePath asks nextCommand
 * to cut off one command letter with the text of its arguments, and parseNumbers turns that text
 * into points. Relative points are made absolute against the untransformed current position, and
 * only then does mapPoints apply the optional matrix before the segment is added. The last curve's
 * control points stay in a shared coords array, so a following smooth segment can reflect them.
 * Parsing ends at the end of the string, or where a command letter is expected but another
 * character is found.
 */
package com.quamera.common;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class SvgPathParser
{
    /**
     * Returns the command letter at the start of path. Returns 0, leaving both buffers untouched,
     * when the first character is not one of the 18 letters. On a match it removes the letter and
     * replaces params with the text up to the next command letter, or all the rest when there is
     * none, so path then starts with that letter: "M10 20 L5 5" returns 'M', with params "10 20 "
     * and path "L5 5". A string starting with white space therefore yields no segments. path must
     * not be empty.
     */
    private static char nextCommand(StringBuilder path, StringBuilder params)
    {
        char[] commands =
        { 'M', 'm', 'L', 'l', 'H', 'h', 'V', 'v', 'C', 'c', 'S', 's', 'Q', 'q', 'T', 't', 'z', 'Z' };
        char[] wsp =
        { ' ', ',' };
        char out = 0;

        // locate next command
        char intermediate = path.charAt(0);
        int index = -1;
        for (int i = 0; i < commands.length; i++)
        {
            if (intermediate == commands[i])
            {
                index = i;
                break;
            }
        }

        if (index >= 0)
        {
            path.delete(0, 1);
            params.setLength(0);

            int coordIndex = indexOfAny(path.substring(0, path.length()), commands);
            if (coordIndex < 0)
            {
                params.append(path);
                path.setLength(0);
            } else
            {
                params.append(path.substring(0, coordIndex));
                path.delete(0, coordIndex);
                skipDelimiters(path, wsp);
            }
            out = intermediate;
        }
        return out;
    }

    /**
     * Returns the position of the first character of str that is in chars, or -1.
     */
    private static int indexOfAny(String str, char[] chars)
    {
        for (int i = 0; i < str.length(); i++)
        {
            for (int c = 0; c < chars.length; c++)
            {
                if (str.charAt(i) == chars[c])
                {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Numbers are split at white space, a comma or a '-', so "10-5" reads as 10 and -5. Pairs become
     * points and an odd trailing number is dropped: "10,20 30" yields one point (10,20). The
     * return value is the number of points.
     */
    private static int parseNumbers(StringBuilder stream, PointF[] coords, int maxCoords)
    {
        char[] separators =
        { ' ', ',', '-', '\t', '\n', '\r' };
        char[] wsp =
        { ' ', ',', '\t', '\n', '\r' };
        int coordIndex;
        int count = 0;
        // Numbers are collected here before pairing; callers ask for at most three points, so at
        // most six slots are filled.
        float[] returnedCoords = new float[8];

        // the command letter may be followed by white space, as in "M 10 20"
        skipDelimiters(stream, wsp);

        while (stream.length() != 0)
        {
            if (stream.charAt(0) == '-')
            {
                // skip the leading sign when looking for the end of the number
                coordIndex = indexOfAny(stream.substring(1, stream.length() - 1), separators);
                if (coordIndex >= 0)
                {
                    coordIndex += 1;
                }
            } else
            {
                coordIndex = indexOfAny(stream.substring(0, stream.length()), separators);
            }

            if (coordIndex < 0)
            {
                returnedCoords[count] = Float.parseFloat(new String(stream));
                stream.setLength(0);
                count++;
            } else
            {
                returnedCoords[count] = Float.parseFloat(stream.substring(0, coordIndex));
                stream.delete(0, coordIndex);
                skipDelimiters(stream, wsp);
                count++;
            }

            // Stops once maxCoords pairs are read, as coords holds no more; for maxCoords 3 that
            // is 6 numbers. Any numbers after them are dropped.
            if ((count / 2) >= maxCoords)
            {
                break;
            }
        }

        // a single number is returned as the x of one point
        if (count == 1)
        {
            // y is left at 0; the H and V cases read their one argument from x.
            coords[0] = new PointF();
            coords[0].x = returnedCoords[0];
            return 1;
        }

        // With no numbers this loop runs zero times and coords is left as it was.
        for (int i = 0; i < count / 2; i++)
        {
            coords[i] = new PointF(returnedCoords[i * 2], returnedCoords[i * 2 + 1]);
        }
        return count / 2;
    }

    /**
     * Deletes characters from the front while each is in charsToDelete, stopping at the first
     * other character or when path is empty.
     */
    private static void skipDelimiters(StringBuilder path, char[] charsToDelete)
    {
        while (path.length() > 0)
        {
            char next = path.charAt(0);

            boolean somethingDeleted = false;
            for (int i = 0; i < charsToDelete.length; i++)
            {
                if (next == charsToDelete[i])
                {
                    somethingDeleted = true;
                }
            }

            if (somethingDeleted)
            {
                path.delete(0, 1);
            } else
            {
                break;
            }

        }
    }

    /**
     * Writes count points into the existing PointF objects of output, through matrix when it is
     * not null and copied unchanged otherwise. Matrix.mapPoints transforms a flat x,y array in
     * place, so the points are packed as x0,y0,x1,y1 and unpacked after: a scale of 2 maps (1,3)
     * to (2,6). output must hold count non-null points.
     */
    private static void mapPoints(PointF[] input, PointF[] output, int count, Matrix matrix)
    {
        if (matrix != null)
        {
            float[] coords = new float[count * 2];
            for (int i = 0; i != count; ++i)
            {
                coords[i * 2] = input[i].x;
                coords[i * 2 + 1] = input[i].y;
            }
            matrix.mapPoints(coords);
            for (int i = 0; i != count; ++i)
            {
                output[i].x = coords[i * 2];
                output[i].y = coords[i * 2 + 1];
            }
        } else
        {
            for (int i = 0; i != count; ++i)
            {
                output[i].set(input[i]);
            }
        }
    }

    /**
     * Appends to pathObj, or to a new Path when it is null, and returns that path; an unknown
     * letter ends parsing and keeps the segments drawn so far. Numbers beyond a command's needed
     * points are dropped, so "L1 1 2 2" draws one line. The matrix affects only what is drawn;
     * relative commands and reflections use untransformed positions.
     */
    public static Path parsePath(Path pathObj, String path, Matrix matrix)
    {
        Path currentPath;

        if (pathObj != null)
        {
            currentPath = pathObj;
        } else
        {
            currentPath = new Path();
        }

        StringBuilder buffer = new StringBuilder(path);
        StringBuilder paramsBuffer = new StringBuilder();
        // Shared by every cubic and quadratic, so a curve's control points stay here for the next
        // smooth command. parseNumbers replaces only as many entries as it reads points.
        PointF[] coords = new PointF[3];
        // Preallocated because mapPoints writes into existing objects; three covers the largest
        // case, a cubic.
        PointF[] transformedCoords =
        { new PointF(), new PointF(), new PointF() };
        // Current point in path-string coordinates, before the matrix.
        PointF previousPosition = new PointF(0f, 0f);
        // where the current subpath began, to which z returns
        PointF subpathStart = new PointF(0f, 0f);
        char command = 0;
        int coordsCount = 0;
        SegmentType lastCommand = SegmentType.S_NONE;
        boolean bad = false;
        while (!bad && buffer.length() != 0)
        {
            // find next command
            command = nextCommand(buffer, paramsBuffer);
            switch (command)
            {
            case 'M':
            case 'm':
            {
                // compute coords
                PointF[] point = new PointF[1];
                parseNumbers(paramsBuffer, point, 1);
                if (command == 'm')
                {
                    point[0].x += previousPosition.x;
                    point[0].y += previousPosition.y;
                }

                previousPosition.set(point[0]);
                subpathStart.set(point[0]);

                // a caller-supplied path keeps its current position at the string's first moveto,
                // so the string continues it; a later moveto starts a subpath of its own
                if (pathObj == null || lastCommand != SegmentType.S_NONE)
                {
                    mapPoints(point, transformedCoords, 1, matrix);
                    currentPath.moveTo(transformedCoords[0].x, transformedCoords[0].y);
                }
                lastCommand = SegmentType.S_MOVE;
                break;
            }
            case 'c':
            case 'C':
            case 's':
            case 'S':
            {
                // compute coords
                PointF reflectedCP = new PointF();
                // After a cubic, coords[1] holds its second control point. Its value is copied now
                // because parseNumbers puts new objects into coords.
                if (lastCommand == SegmentType.S_CUBIC_CURVE)
                {
                    reflectedCP.set(coords[1]);
                }
                coordsCount = parseNumbers(paramsBuffer, coords, 3);
                if (command == 'c' || command == 's')
                {
                    for (int i = 0; i < coordsCount; i++)
                    {
                        coords[i].x += previousPosition.x;
                        coords[i].y += previousPosition.y;
                    }
                }

                boolean reflected = (lastCommand == SegmentType.S_CUBIC_CURVE);
                // The branch follows the point count, not the letter: a C with two pairs right
                // after a cubic is reflected like S, and an S with three pairs uses all three.
                if (coordsCount == 3)
                {
                    // all control points given
                } else if (reflected)
                {
                    coords[2].set(coords[1]);
                    coords[1].set(coords[0]);
                    // Reflection about the current point: a previous control point of (4,4) and a
                    // current position of (6,6) give (8,8).
                    coords[0].set(2 * previousPosition.x - reflectedCP.x, 2 * previousPosition.y - reflectedCP.y);
                } else
                {
                    // coords[2] does not exist yet when no cubic came before
                    coords[2] = new PointF(coords[1].x, coords[1].y);
                    coords[1].set(coords[0]);
                    // With no earlier cubic, the first control point is the current position.
                    coords[0].set(previousPosition);
                }

                // execute command
                previousPosition.set(coords[2]);
                lastCommand = SegmentType.S_CUBIC_CURVE;
                mapPoints(coords, transformedCoords, 3, matrix);
                currentPath.cubicTo(transformedCoords[0].x, transformedCoords[0].y, transformedCoords[1].x,
                        transformedCoords[1].y, transformedCoords[2].x, transformedCoords[2].y);
                break;
            }
            case 'l':
            case 'L':
            case 'h':
            case 'H':
            case 'v':
            case 'V':
            {
                // compute coords
                PointF[] point = new PointF[1];
                parseNumbers(paramsBuffer, point, 1);

                // H keeps the current y and V keeps the current x. From (3,4), "h-2" ends at (1,4)
                // and "v5" at (3,9).
                if (command == 'h' || command == 'H')
                {
                    if (command == 'h')
                    {
                        point[0].x += previousPosition.x;// rel
                    }
                    point[0].y = previousPosition.y;
                } else if (command == 'v' || command == 'V')
                {
                    // V's single number arrives in x, where parseNumbers returns a lone number, so
                    // it is moved to y first.
                    point[0].y = point[0].x;
                    if (command == 'v')
                    {
                        point[0].y += previousPosition.y;
                    }
                    point[0].x = previousPosition.x;
                } else if (command == 'l')
                {
                    point[0].x += previousPosition.x;
                    point[0].y += previousPosition.y;
                }

                // execute command
                previousPosition.set(point[0]);
                lastCommand = SegmentType.S_LINE;
                mapPoints(point, transformedCoords, 1, matrix);
                currentPath.lineTo(transformedCoords[0].x, transformedCoords[0].y);
                break;
            }
            case 'q':
            case 'Q':
            case 't':
            case 'T':
            {
                // compute coords
                PointF reflectedCP = new PointF();
                // Must be copied before parseNumbers replaces coords. It is the previous
                // quadratic's control point.
                if (lastCommand == SegmentType.S_QUAD_CURVE)
                {
                    reflectedCP.set(coords[0]);
                }
                coordsCount = parseNumbers(paramsBuffer, coords, 2);

                if (command == 'q' || command == 't')
                {
                    for (int i = 0; i < coordsCount; i++)
                    {
                        coords[i].x += previousPosition.x;
                        coords[i].y += previousPosition.y;
                    }

                }

                // With one point, that point is the end. The control point is the reflection
                // 2*current - previous of the previous quadratic's control point, or the current
                // position after any other segment.
                if (coordsCount == 2)
                { // control point given
                } else if (lastCommand == SegmentType.S_QUAD_CURVE)
                {
                    coords[1].set(coords[0]);
                    coords[0].set(2 * previousPosition.x - reflectedCP.x, 2 * previousPosition.y - reflectedCP.y);
                } else
                {
                    // coords[1] does not exist yet when no curve came before
                    coords[1] = new PointF(coords[0].x, coords[0].y);
                    coords[0].set(previousPosition);
                }

                // The end point, coords[1], becomes the current position, and coords[0] stays as
                // the control point for a following T.
                previousPosition.set(coords[1]);
                lastCommand = SegmentType.S_QUAD_CURVE;

                mapPoints(coords, transformedCoords, 2, matrix);
                currentPath.quadTo(transformedCoords[0].x, transformedCoords[0].y, transformedCoords[1].x,
                        transformedCoords[1].y);
                break;
            }
            case 'z':
            case 'Z':
                currentPath.close();
                // The current point returns to the subpath's start, so a following relative
                // command counts from there.
                previousPosition.set(subpathStart);
                break;

            default:
                // nextCommand returned 0 because no command letter starts the remaining text; the
                // loop ends and the path drawn so far is returned.
                bad = true;
            }
        }
        return currentPath;
    }
}
