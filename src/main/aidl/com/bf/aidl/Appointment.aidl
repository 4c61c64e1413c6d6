package com.bf.aidl;

parcelable Appointment;
