package com.fendano.NaturesCart.vos;

/** An image attached to a return request; the form only collects the list. */
public class ImageVO {
}
