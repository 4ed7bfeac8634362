/* core_conf */
