package ir.midetix.heli.rescue;

/**
 * An item of the item shop. Ownership is stored in UserData under "item_" plus the shop id.
 */
public class ShopItem {
    private String name;
    private String description;
    private int image;
    private int price;
    private String shop_id;

    public ShopItem(String name, String description, int image, int price, String shop_id) {
        this.name = name;
        this.description = description;
        this.image = image;
        this.price = price;
        this.shop_id = shop_id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getImage() {
        return image;
    }

    public int getPrice() {
        return price;
    }

    public String getShop_id() {
        return shop_id;
    }
}
