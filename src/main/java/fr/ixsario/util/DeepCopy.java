package fr.ixsario.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Deep copies of serializable objects.
 */
public class DeepCopy {

    /**
     * Returns a new object equal in content to the given one, made by writing it to an in-memory
     * object stream and reading it back.
     */
    public static Object copy(Object orig) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(orig);
            // Closing flushes the object stream's buffer, so toByteArray holds the whole object;
            // read back before closing, the stream could end early.
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            return in.readObject();
        } catch (IOException e) {
            // An object that holds anything not Serializable ends here, since
            // NotSerializableException is an IOException.
            throw new IllegalArgumentException(e);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
