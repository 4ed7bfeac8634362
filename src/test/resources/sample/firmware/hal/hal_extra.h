/* hal_extra */
