package com.zenvetix.model;

import androidx.lifecycle.h_2;

public class BaseModel {
    protected h_2 lifecycle;
}
