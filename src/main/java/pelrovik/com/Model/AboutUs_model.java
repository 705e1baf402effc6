package pelrovik.com.Model;

/**
 * Carries six string fields that have getters only, so each getter returns null until something
 * writes the field directly, since no setter or constructor sets it.
 */
public class AboutUs_model
{
    String success, description, login_type, gst, email, mobile;

    public String getSuccess() {
        return success;
    }

    public String getDescription() {
        return description;
    }

    public String getLogin_type() {
        return login_type;
    }

    public String getGst() {
        return gst;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }
}
