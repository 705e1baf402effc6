/*
 * Mutable record of one wallet transaction: trannsaction_type, created, user_name, trans_status
 * and amount. Each is a String with a matching getter and setter and no checks. amount and created
 * stay text, so totals or ordering by time need parsing by the caller.
 */
package pelrovik.com.Model;

public class Wallet_model
{
    String trannsaction_type, created, user_name, trans_status, amount;

    public String getTrannsaction_type() {
        return trannsaction_type;
    }

    public void setTrannsaction_type(String trannsaction_type) {
        this.trannsaction_type = trannsaction_type;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getTrans_status() {
        return trans_status;
    }

    public void setTrans_status(String trans_status) {
        this.trans_status = trans_status;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
