/* DEV_FLASH */
