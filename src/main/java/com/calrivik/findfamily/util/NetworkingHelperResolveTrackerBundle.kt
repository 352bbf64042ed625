package com.calrivik.findfamily.util
