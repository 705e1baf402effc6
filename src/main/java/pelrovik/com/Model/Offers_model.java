/*
 * Mutable record of one offer: title, code, per_amt with its type, description and is_used, all
 * kept as Strings with no validation. id and created have setters but no getters, so code outside
 * the package cannot read them back or use them as keys.
 */
package pelrovik.com.Model;

public class Offers_model
{
    String id, title, code, per_amt, type, created, description, is_used;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPer_amt() {
        return per_amt;
    }

    public void setPer_amt(String per_amt) {
        this.per_amt = per_amt;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * is_used is text, so callers compare its string value rather than test a boolean.
     */
    public String getIs_used() {
        return is_used;
    }

    public void setIs_used(String is_used) {
        this.is_used = is_used;
    }
}
