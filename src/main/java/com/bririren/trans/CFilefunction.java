package com.bririren.trans;

class CFilefunction {
}
