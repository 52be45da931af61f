// Stand-in for the Lehihi game SDK (billing and sign-in), which no registry serves: only what the library calls.
package com.zqhy.sdk.model;

public class PayParams {
    public String extendsinfo;
    public String username;
    public String token;
    public String serverid;
    public float amount;
    public String role_id;
    public String role_name;
    public String product_name;
    public String servername;
}
