/*
 * Holds the app's UI labels as one String per key, where each field name is the JSON key it is
 * matched against. GetLanguageData has no state of its own and only encloses GetLanguage.
 * GetLanguage has no constructor or setters, so its fields are filled only by reflection-based
 * parsing and stay null for any key the data lacks. Callers read labels through the getters, each
 * of which returns its field unchanged.
 */
package com.fendano.NaturesCart.comman.services.gsonvo;

/** Label sets; GetLanguage holds the UI labels, read from res/raw/language.json (keys = field names). */
public class GetLanguageData {

    /**
     * As a static nested class it can be created without an enclosing GetLanguageData instance,
     * which a reflective parser such as Gson needs in order to build it on its own.
     */
    public static class GetLanguage {
        /**
         * Matching is by exact field name, spelling and case included, so renaming any field stops
         * its label from loading unless the key in the data is renamed too. Every field is a
         * String, so each label holds the raw text of its key.
         */
        private String addadditionalinfo, additionalinformationmandatory, alreadyaccount, camera, cancel,
                cancelledimagecapture, certificatesnackbar, checkinternet, choosecropapp, code, companyname,
                complete, completeactionusing, completed, continueguest, courier, damaged, delivered, deliveredto,
                email, enablecamerapermission, enter10digit, enterconsignment, enterconsignmentmandatory,
                enterfirstname, enterlastname, entermobilenumber, enterpassword, entervalidname, exchange,
                failedtocaptureimage, firstname, forgotpassword, gallery, helpusserveyoubest, iagree, lastname,
                login, min8characters, mobilenumber, movetowishlist, nodataavailable,
                notabletocommunicatewithserver, notdeliveredyet, open, orderonly, packed, password,
                passwordnotmatch, paymenttype, pending, pickup, pickupfrom, productdeliverystatus, refund, remove,
                removeormovetowishlist, resaleid, returnpolicy, returnreasonnotavilable, retypepassword,
                salesrepresentative, selectagreetocontinue, selectdeliverystatus, selectimage, selectoption,
                selectpakagecondition, selectpdf, selectreason, selectreasonmandatory, selectresolutiontype,
                shippingtype, signup, statuonly, submit, tracking, trackingdetailsnotavailable, uploadimages,
                validmobilenumber, viewtrackingdetails, cartempty, startshopping, total, qty, verification,
                codesent;

        /**
         * The getters do no fallback or formatting: a label absent from the data comes back as
         * null. Such a label shows as empty text in a view and as the word "null" when
         * concatenated.
         */
        public String getAddadditionalinfo() { return addadditionalinfo; }
        public String getAdditionalinformationmandatory() { return additionalinformationmandatory; }
        public String getAlreadyaccount() { return alreadyaccount; }
        public String getCamera() { return camera; }
        public String getCancel() { return cancel; }
        public String getCancelledimagecapture() { return cancelledimagecapture; }
        public String getCertificatesnackbar() { return certificatesnackbar; }
        public String getCheckinternet() { return checkinternet; }
        public String getChoosecropapp() { return choosecropapp; }
        /**
         * Returns the label stored under the key "code"; the phone dialling codes are held
         * separately, in GetPhoneCodeData.
         */
        public String getCode() { return code; }
        public String getCompanyname() { return companyname; }
        public String getComplete() { return complete; }
        public String getCompleteactionusing() { return completeactionusing; }
        public String getCompleted() { return completed; }
        public String getContinueguest() { return continueguest; }
        public String getCourier() { return courier; }
        public String getDamaged() { return damaged; }
        public String getDelivered() { return delivered; }
        public String getDeliveredto() { return deliveredto; }
        public String getEmail() { return email; }
        public String getEnablecamerapermission() { return enablecamerapermission; }
        public String getEnter10digit() { return enter10digit; }
        public String getEnterconsignment() { return enterconsignment; }
        public String getEnterconsignmentmandatory() { return enterconsignmentmandatory; }
        public String getEnterfirstname() { return enterfirstname; }
        public String getEnterlastname() { return enterlastname; }
        public String getEntermobilenumber() { return entermobilenumber; }
        public String getEnterpassword() { return enterpassword; }
        public String getEntervalidname() { return entervalidname; }
        public String getExchange() { return exchange; }
        public String getFailedtocaptureimage() { return failedtocaptureimage; }
        public String getFirstname() { return firstname; }
        public String getForgotpassword() { return forgotpassword; }
        public String getGallery() { return gallery; }
        public String getHelpusserveyoubest() { return helpusserveyoubest; }
        public String getIagree() { return iagree; }
        public String getLastname() { return lastname; }
        public String getLogin() { return login; }
        public String getMin8characters() { return min8characters; }
        public String getMobilenumber() { return mobilenumber; }
        public String getMovetowishlist() { return movetowishlist; }
        public String getNodataavailable() { return nodataavailable; }
        public String getNotabletocommunicatewithserver() { return notabletocommunicatewithserver; }
        public String getNotdeliveredyet() { return notdeliveredyet; }
        public String getOpen() { return open; }
        public String getOrderonly() { return orderonly; }
        public String getPacked() { return packed; }
        public String getPassword() { return password; }
        public String getPasswordnotmatch() { return passwordnotmatch; }
        public String getPaymenttype() { return paymenttype; }
        public String getPending() { return pending; }
        public String getPickup() { return pickup; }
        public String getPickupfrom() { return pickupfrom; }
        public String getProductdeliverystatus() { return productdeliverystatus; }
        public String getRefund() { return refund; }
        public String getRemove() { return remove; }
        public String getRemoveormovetowishlist() { return removeormovetowishlist; }
        public String getResaleid() { return resaleid; }
        public String getReturnpolicy() { return returnpolicy; }
        public String getReturnreasonnotavilable() { return returnreasonnotavilable; }
        public String getRetypepassword() { return retypepassword; }
        public String getSalesrepresentative() { return salesrepresentative; }
        public String getSelectagreetocontinue() { return selectagreetocontinue; }
        public String getSelectdeliverystatus() { return selectdeliverystatus; }
        public String getSelectimage() { return selectimage; }
        public String getSelectoption() { return selectoption; }
        public String getSelectpakagecondition() { return selectpakagecondition; }
        public String getSelectpdf() { return selectpdf; }
        public String getSelectreason() { return selectreason; }
        public String getSelectreasonmandatory() { return selectreasonmandatory; }
        public String getSelectresolutiontype() { return selectresolutiontype; }
        public String getShippingtype() { return shippingtype; }
        public String getSignup() { return signup; }
        public String getStatuonly() { return statuonly; }
        public String getSubmit() { return submit; }
        public String getTracking() { return tracking; }
        public String getTrackingdetailsnotavailable() { return trackingdetailsnotavailable; }
        public String getUploadimages() { return uploadimages; }
        public String getValidmobilenumber() { return validmobilenumber; }
        public String getViewtrackingdetails() { return viewtrackingdetails; }
        /**
         * The last six fields are declared after the alphabetical run above rather than within it.
         * Lookup is by name, so the place where a field or getter is declared has no effect.
         */
        public String getCartempty() { return cartempty; }
        public String getStartshopping() { return startshopping; }
        public String getTotal() { return total; }
        public String getQty() { return qty; }
        public String getVerification() { return verification; }
        public String getCodesent() { return codesent; }
    }
}
