package com.elremex.colorfulhealth.adapter;

/* package */ class EmptyStub {
}
