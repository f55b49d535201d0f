/*
 * Holds one country's dialling entry as three strings, set once in the constructor and only read
 * afterwards, because nothing in this class changes them.
 */
package com.fendano.NaturesCart.comman.services.gsonvo;

/** Phone dialling codes; PhonecodeDetail is one country. */
public class GetPhoneCodeData {

    public static class PhonecodeDetail {
        private String name, code, phone_code;

        /**
         * No argument is checked, so a null or empty name, code or phone_code is stored and later
         * returned unchanged.
         */
        public PhonecodeDetail(String name, String code, String phone_code) {
            this.name = name;
            this.code = code;
            this.phone_code = phone_code;
        }

        public String getName() { return name; }
        public String getCode() { return code; }
        public String getPhone_code() { return phone_code; }
    }
}
