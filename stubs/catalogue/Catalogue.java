// The store stand-ins' catalogue (Amazon's and Xsolla's): the items of catalogue.csv beside this
// file, or of the file that the system property "catalogue" names, in their order.
package catalogue;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Catalogue {

    public static class Item {
        public final String sku;
        public final String title;
        public final String description;
        public final String price;
        public final String currency;

        Item(String[] columns) {
            sku = columns[0];
            title = columns[1];
            description = columns[2];
            price = columns[3];
            currency = columns[4];
        }
    }

    public static List<Item> read() {
        String file = System.getProperty("catalogue");
        List<Item> items = new ArrayList<>();
        try (Reader source = file != null ? new FileReader(file, StandardCharsets.UTF_8)
                : new InputStreamReader(Catalogue.class.getResourceAsStream("catalogue.csv"), StandardCharsets.UTF_8);
             BufferedReader reader = new BufferedReader(source)) {
            reader.readLine();
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.isBlank()) {
                    items.add(new Item(line.split(",", 5)));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Can't read the catalogue", e);
        }
        return items;
    }

    public static Item find(String sku) {
        for (Item item : read()) {
            if (item.sku.equals(sku)) {
                return item;
            }
        }
        return null;
    }
}
