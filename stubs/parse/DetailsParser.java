// Stand-in for the store billing client's product details reader: the DETAILS_LIST entries of a store reply.
package parse;

import android.os.Bundle;

import java.util.ArrayList;

public final class DetailsParser {
    /** The JSON text of each product's details, or null when the reply has no list. */
    public static ArrayList parse(Bundle reply) {
        ArrayList<String> details = reply.getStringArrayList("DETAILS_LIST");
        return details == null ? null : new ArrayList<>(details);
    }
}
